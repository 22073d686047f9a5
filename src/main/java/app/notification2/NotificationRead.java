package app.notification2;

/**
 * Read state of one notification group: a row of the notification_read table.
 */
public class NotificationRead {
    public String groupId;
    public boolean isNotificationRead;
    public boolean notificationBadge;

    public NotificationRead(String groupId, boolean isNotificationRead, boolean notificationBadge) {
        this.groupId = groupId;
        this.isNotificationRead = isNotificationRead;
        this.notificationBadge = notificationBadge;
    }
}

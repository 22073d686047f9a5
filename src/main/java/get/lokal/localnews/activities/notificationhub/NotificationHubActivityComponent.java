/*
 * Entry point that HiltNotificationHubActivity.inject reaches through a cast to inject the
 * activity.
 */
package get.lokal.localnews.activities.notificationhub;

public interface NotificationHubActivityComponent {

    void injectActivity(NotificationHubActivity activity);
}

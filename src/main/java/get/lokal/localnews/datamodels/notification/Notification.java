package get.lokal.localnews.datamodels.notification;

/**
 * One unread notification in the list the backend returns for the pull-notification check.
 */
public class Notification {
}

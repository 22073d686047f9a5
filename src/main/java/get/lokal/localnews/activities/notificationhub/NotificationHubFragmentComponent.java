/*
 * Entry point that HiltFragment.injectFragment casts its component to in order to inject
 * NotificationHubFragment.
 */
package get.lokal.localnews.activities.notificationhub;

public interface NotificationHubFragmentComponent {

    void injectFragment(NotificationHubFragment fragment);
}

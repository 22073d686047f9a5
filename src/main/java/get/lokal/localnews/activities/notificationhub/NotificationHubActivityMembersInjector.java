/*
 * Static setters that write an AnalyticsEventsTracker and a NotificationRepository into a
 * NotificationHubActivity's fields. Each call only assigns its argument and replaces any earlier
 * value.
 */
package get.lokal.localnews.activities.notificationhub;

import analytics.AnalyticsEventsTracker;
import repository.NotificationRepository;

public final class NotificationHubActivityMembersInjector {

    public static void injectAnalytics(NotificationHubActivity activity, AnalyticsEventsTracker analytics) {
        activity.analyticsEventsTracker = analytics;
    }

    public static void injectRepository(NotificationHubActivity activity, NotificationRepository repository) {
        activity.notificationRepository = repository;
    }
}

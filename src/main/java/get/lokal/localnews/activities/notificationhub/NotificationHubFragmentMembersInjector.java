/*
 * Static setters that fill the analytics, handler and repository fields of NotificationHubFragment
 * by plain assignment. The fragment reads these from onCreate and onCreateView onward, so they
 * must be set before then.
 */
package get.lokal.localnews.activities.notificationhub;

import android.os.Handler;

import analytics.AnalyticsEventsTracker;
import repository.NotificationRepository;

public final class NotificationHubFragmentMembersInjector {

    public static void injectAnalytics(NotificationHubFragment fragment, AnalyticsEventsTracker analytics) {
        fragment.analytics = analytics;
    }

    public static void injectHandler(NotificationHubFragment fragment, Handler handler) {
        fragment.handler = handler;
    }

    public static void injectRepository(NotificationHubFragment fragment, NotificationRepository repository) {
        fragment.repository = repository;
    }
}

/*
 * Static setters that write the four injected fields of BaseActivity, one field per setter. Living
 * in the same package lets them assign the package-private fields directly. Each call overwrites
 * the previous value and stores whatever it is given, including null.
 */
package lokal.libraries.common.ui.activities;

import analytics.AnalyticsEventsTracker;

import app.auth.DeepLinkHandler;

import app.tracking.TrackingClient;

import lokal.libraries.common.helper.NotificationHelper;


public final class BaseActivityMembersInjector
{

    public static void setNotificationRankingHelper(BaseActivity instance, AnalyticsEventsTracker notificationRankingHelper)
    {
        instance.notificationRankingHelper = notificationRankingHelper;
    }

    public static void setDeepLinkRouter(BaseActivity instance, DeepLinkHandler deepLinkRouter)
    {
        instance.deepLinkRouter = deepLinkRouter;
    }

    public static void setNotificationHelper(BaseActivity instance, NotificationHelper notificationHelper)
    {
        instance.notificationHelper = notificationHelper;
    }

    public static void setPresenter(BaseActivity instance, TrackingClient presenter)
    {
        instance.presenter = presenter;
    }

}

/*
 * Static setters that each write one injected dependency straight into a field of a
 * CommentActivity, replacing any earlier value. The field written is given by each assignment, not
 * by the method name: setEventTracker writes analytics, setSettingsStore writes disposable,
 * setAdsLoader writes commentRepository, setAppScheduler writes signInHelper, setHandler writes
 * handler2, setFeedApi writes userApi, and setDisplayHelper writes sessionTimer.
 */
package get.lokal.localnews.activities;

import io.reactivex.disposables.CompositeDisposable;
import android.os.Handler;

import app.media.ActiveTimeTracker;

import app.ads.FirebaseSignInHelper;

import comments.data.FireStoreClient;

import app.network2.LokalApiRepository;

import analytics.AnalyticsEventsTracker;

public final class SecondaryActivityMembersInjector {

    public static void setEventTracker(CommentActivity instance, AnalyticsEventsTracker eventTracker) {
        instance.analytics = eventTracker;
    }

    public static void setSettingsStore(CommentActivity instance, CompositeDisposable disposable) {
        instance.disposable = disposable;
    }

    public static void setAdsLoader(CommentActivity instance, FireStoreClient commentRepository) {
        instance.commentRepository = commentRepository;
    }

    public static void setAppScheduler(CommentActivity instance, FirebaseSignInHelper signInHelper) {
        instance.signInHelper = signInHelper;
    }

    public static void setHandler(CommentActivity instance, Handler handler2) {
        instance.handler = handler2;
    }

    public static void setFeedApi(CommentActivity instance, LokalApiRepository userApi) {
        instance.userApi = userApi;
    }

    public static void setDisplayHelper(CommentActivity instance, ActiveTimeTracker sessionTimer) {
        instance.sessionTimer = sessionTimer;
    }
}

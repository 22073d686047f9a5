/*
 * Shows a brief exit screen, records the view in analytics, then closes itself with RESULT_OK
 * after 1500 ms, or at once on back press.
 */
package get.lokal.localnews.aaa_new.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.binding3.AppExitBinding;

import analytics.AnalyticsEventsTracker;
import javax.inject.Inject;

public class AppExitActivity extends BaseAppExitActivity {

    private AppExitBinding binding;

    @Inject
    AnalyticsEventsTracker analytics;

    @Inject
    Handler handler;

    /**
     * Both exit paths go through here, so either one reports RESULT_OK to the caller.
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    protected boolean isAdsEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class injects analytics and handler from a context-available listener that runs
        // during super.onCreate, so both are set before the lines below use them.
        super.onCreate(savedInstanceState);

        binding = AppExitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        analytics.trackScreen("app_exit_screen");
        analytics.trackEvent("viewed_exit_screen");

        // Closes the screen on its own after a short delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishWithResult();
            }
        }, 1500);
    }


}

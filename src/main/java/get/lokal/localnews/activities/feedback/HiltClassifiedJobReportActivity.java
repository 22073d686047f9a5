package get.lokal.localnews.activities.feedback;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.libraries.common.ui.activities.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for ClassifiedJobReportActivity that injects its repositories and analytics tracker when
 * the activity's context becomes available. The constructor registers the listener. The injected
 * flag makes ClassifiedJobReportComponent.inject run at most once, and that run happens during
 * super.onCreate, before the subclass reads analytics.
 */
abstract class HiltClassifiedJobReportActivity extends BaseActivity {
    private boolean injected = false;

    HiltClassifiedJobReportActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltClassifiedJobReportActivity.this.injectOnContextAvailable2();
            }
        });
    }

    @Override
    protected void injectOnContextAvailable2() {
        if (!this.injected) {
            this.injected = true;
            ClassifiedJobReportComponent component =
                    (ClassifiedJobReportComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            component.inject((ClassifiedJobReportActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

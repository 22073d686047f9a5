package get.lokal.localnews.activities.feedback;

import android.content.Context;

import lokal.libraries.common.ui.activities.BaseActivity;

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
        this.addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                HiltClassifiedJobReportActivity.this.injectOnContextAvailable2();
            }
        });
    }

    @Override
    protected void injectOnContextAvailable2() {
        if (!this.injected) {
            this.injected = true;
            ClassifiedJobReportComponent component =
                    (ClassifiedJobReportComponent) ((ag.c_2) ag.e_2.a(this)).d0();
            component.inject((ClassifiedJobReportActivity) ag.e_2.a(this));
        }
    }
}

/*
 * Activity base class that injects dependencies for the documents screen when the context becomes
 * available. Its constructor registers a listener that calls inject. inject gets the generated
 * component through ObjectSupplier, casts it to SeekerDocumentsComponent, and injects this
 * activity as a SeekerDocumentsAndAssetsActivity.
 */
package lokal.feature.jobs.ui.activity;

import android.content.Context;

import app.util.Casts;
import app.util.ObjectSupplier;
import androidx.activity.contextaware.OnContextAvailableListener;
import lokal.libraries.common.ui.activities.BaseActivity;

public abstract class InjectableSeekerDocumentsActivity extends BaseActivity {
    private boolean injected = false;
    InjectableSeekerDocumentsActivity() {
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    protected void inject() {
        // Injection happens only on the first callback. The casts fail unless the runtime object
        // is a SeekerDocumentsAndAssetsActivity that implements ObjectSupplier.
        if (!injected) {
            injected = true;
            ((SeekerDocumentsComponent)((ObjectSupplier)Casts.unsafeCast(this)).generatedComponent())
                    .inject((SeekerDocumentsAndAssetsActivity) Casts.unsafeCast(this));
        }
    }
}

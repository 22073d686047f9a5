/*
 * Package-private abstract feed activity base that injects JobDescriptionActivity once, triggered
 * by a listener the constructor registers for when the activity's context becomes available.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.util.Casts;
import app.util.ObjectSupplier;

import get.lokal.localnews.activities.ArticleFeedActivity;

abstract class JobDescriptionInjectingActivity extends ArticleFeedActivity {

    private boolean injected;

    JobDescriptionInjectingActivity() {
        super();
        this.injected = false;
        // Done in the constructor so the listener exists before the context-available event fires.
        injectOnContextAvailable();
    }

    private void injectOnContextAvailable() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {

            @Override
            public void onContextAvailable(Context ctx) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Any repeat call is ignored. This object must implement ObjectSupplier, its component
        // must implement JobDescriptionInjector, and it must be a JobDescriptionActivity, or a
        // cast throws.
        if(!injected) {
            injected = true;
            ((JobDescriptionInjector) ((ObjectSupplier)Casts.unsafeCast(this)).generatedComponent()).injectJobDescriptionActivity((JobDescriptionActivity) Casts.unsafeCast(this));
        }
    }
}

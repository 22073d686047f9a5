/*
 * Package-private abstract feed activity base that injects JobVideoDescriptionActivity once,
 * triggered by a listener the constructor registers for when the activity's context becomes
 * available.
 */
package get.lokal.localnews.classifiedservice.jobs;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.util.Casts;
import app.util.ObjectSupplier;

import get.lokal.localnews.activities.ArticleFeedActivity;

abstract class JobVideoDescriptionInjectingActivity extends ArticleFeedActivity {

    private boolean injected;

    JobVideoDescriptionInjectingActivity() {
        super();
        this.injected = false;
        // Done in the constructor so the listener is registered before the context-available event
        // is dispatched.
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
        // Any later call is ignored. This object must implement ObjectSupplier, its component must
        // implement JobVideoDescriptionInjector, and it must be a JobVideoDescriptionActivity, or
        // a cast throws.
        if(!injected) {
            injected = true;
            ((JobVideoDescriptionInjector) ((ObjectSupplier)Casts.unsafeCast(this)).generatedComponent()).injectJobVideoDescriptionActivity((JobVideoDescriptionActivity) Casts.unsafeCast(this));
        }
    }
}

package get.lokal.localnews.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.Casts;
import app.util.ObjectSupplier;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base of {@link CommentView}: the view component injects the comment view while it is
 * constructed, so its fields are set before CommentView's constructor body runs.
 */
public abstract class CommentViewBase extends LinearLayout implements ObjectSupplier {
    private boolean injected;
    private ViewComponentManager componentManager;

    CommentViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inject();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((CommentViewInjector) generatedComponent()).injectCommentView((CommentView) Casts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }
}

/*
 * A RecyclerView base class that injects its own dependencies during construction. Both
 * constructors call inject, which creates a ViewComponentManager on first use and takes its
 * generated component. It then casts that component to DynamicFormViewComponent and injects this
 * view, cast to LokalDynamicFormView. The injected flag stops a second call from injecting again.
 */
package lokal.feature.dynamic.content.form.ui;

import android.content.Context;
import android.util.AttributeSet;

import app.util.Casts;
import app.util.ObjectSupplier;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import lokal.libraries.design.views.LokalRecyclerView;

public abstract class InjectableDynamicFormView extends LokalRecyclerView implements ObjectSupplier {
    private boolean injected;
    private ViewComponentManager componentManager;

    InjectableDynamicFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inject runs inside the constructor, so overrides of inject or createComponentManager
        // execute before subclass field initializers run.
        inject();
    }

    public final ViewComponentManager getComponentManager() {
        // The manager is created once and reused, so every call to generatedComponent goes to the
        // same manager.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DynamicFormViewComponent) generatedComponent()).inject(
                    (LokalDynamicFormView) Casts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    InjectableDynamicFormView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        inject();
    }
}

/*
 * Fluent builder taking an owner and a LifecycleListener, each setter returning the builder,
 * before build returns a LifecycleComponent.
 */
package app.builder;

import androidx.lifecycle.LifecycleOwner;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.ViewModelLifecycle;

public interface LifecycleHostBuilder {

    LifecycleHostBuilder withLifecycleOwner(LifecycleOwner owner);

    LifecycleHostBuilder withListener(ViewModelLifecycle listener);

    ViewModelComponent build();
}

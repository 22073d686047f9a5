/*
 * Fluent builder taking an owner and a LifecycleListener, each setter returning the builder,
 * before build returns a LifecycleComponent.
 */
package app.builder;

import androidx.lifecycle.LifecycleOwner;

import app.component.LifecycleComponent;
import app.lifecycle.LifecycleListener;

public interface LifecycleHostBuilder {

    LifecycleHostBuilder withLifecycleOwner(LifecycleOwner owner);

    LifecycleHostBuilder withListener(LifecycleListener listener);

    LifecycleComponent build();
}

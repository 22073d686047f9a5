/*
 * Fluent builder taking an owner and a LifecycleListener, each setter returning the builder,
 * before build returns a LifecycleComponent.
 */
package app.builder;

import androidx.lifecycle.k0_2;

import app.component.LifecycleComponent;
import app.lifecycle.LifecycleListener;

public interface LifecycleHostBuilder {

    LifecycleHostBuilder withLifecycleOwner(k0_2 owner);

    LifecycleHostBuilder withListener(LifecycleListener listener);

    LifecycleComponent build();
}

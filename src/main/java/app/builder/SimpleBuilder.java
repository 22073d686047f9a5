/*
 * Builder taking no inputs, whose build returns a SimpleComponent.
 */
package app.builder;

import dagger.hilt.android.components.ActivityRetainedComponent;

public interface SimpleBuilder {
    ActivityRetainedComponent build();
}

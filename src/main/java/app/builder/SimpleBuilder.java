/*
 * Builder taking no inputs, whose build returns a SimpleComponent.
 */
package app.builder;

import app.component.SimpleComponent;

public interface SimpleBuilder {
    SimpleComponent build();
}

package app.util;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Supplier specialised to Object results.
 */
public interface ObjectSupplier extends Supplier<Object>, GeneratedComponentManager<Object> {
  @Override
  default Object get() {
    return generatedComponent();
  }

  default Object getComponent() {
    return generatedComponent();
  }
}

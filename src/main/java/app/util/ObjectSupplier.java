package app.util;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Supplier specialised to Object results.
 */
public interface ObjectSupplier extends Supplier<Object>, GeneratedComponentManagerHolder {
  /** Hilt's fragment and view managers reach a host's component through this (hilt-android 2.61). */
  @Override
  default GeneratedComponentManager<?> componentManager() {
    return this;
  }

  @Override
  default Object get() {
    return generatedComponent();
  }

  default Object getComponent() {
    return generatedComponent();
  }
}

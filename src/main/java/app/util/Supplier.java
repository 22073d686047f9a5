package app.util;

/**
 * Represents a supplier of results.
 */
public interface Supplier<T extends Object> {
  /** Returns a result. */
  T get();
}

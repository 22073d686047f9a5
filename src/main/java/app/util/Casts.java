/*
 * Casts a value to any type the caller chooses, with no runtime check.
 */
package app.util;

public final class Casts {
  @SuppressWarnings("unchecked")
  public static <T extends Object> T unsafeCast(Object value) {
    return (T)value;
  }
}

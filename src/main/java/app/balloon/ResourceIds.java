/*
 * Holds two fixed integer identifiers as compile-time constants.
 */
package app.balloon;

public final class ResourceIds {
   public static final int primaryLayoutId = 2131558483;
   public static final int secondaryLayoutId = 2131558484;
}

/*
 * Checks that return the reference when it is valid and throw NullPointerException or
 * IllegalStateException otherwise.
 */
package app.util;

public final class Preconditions {
  public static <T extends Object> T checkNotNullInstance(T reference) {
    // Calling getClass on null throws a NullPointerException with no message.
    reference.getClass();
    return reference;
  }

  public static <T extends Object> T checkNotNullWithMessage(T reference, String message) {
    if (reference != null) {
      return reference;
    } else {
      throw new NullPointerException(message);
    }
  }

  public static void checkState(boolean expression, String messageFormat, Object... args) {
    if (!expression) {
      // String.format runs only when the check fails.
      throw new IllegalStateException(String.format(messageFormat, args));
    }
  }
}

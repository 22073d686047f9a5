/*
 * Supplies the fully qualified class name of SplashStateViewModel as text.
 */
package get.lokal.localnews.location;

public final class SplashStateViewModelClassName {
  public static String getName() {
    return "get.lokal.localnews.location.SplashStateViewModel";
  }
}

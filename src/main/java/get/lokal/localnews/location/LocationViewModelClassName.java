/*
 * Supplies the fully qualified class name of LocationViewModel as text.
 */
package get.lokal.localnews.location;

public final class LocationViewModelClassName {
  public static String getName() {
    return "get.lokal.localnews.location.LocationViewModel";
  }
}

/*
 * Returns LocationViewModel's class name as its key, throwing if the name is null.
 */
package get.lokal.localnews.location;
import dagger.internal.Preconditions;


public final class LocationViewModelKey {
  public static String getKey() {
     return Preconditions.checkNotNullFromProvides(LocationViewModelClassName.getName());
  }
}

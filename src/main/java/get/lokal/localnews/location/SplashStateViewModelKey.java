/*
 * Returns SplashStateViewModel's class name as its key, throwing if the provided name is null.
 */
package get.lokal.localnews.location;
import dagger.internal.Preconditions;


public final class SplashStateViewModelKey {
  public static String getKey() {
     return Preconditions.checkNotNullFromProvides(SplashStateViewModelClassName.getName());
  }
}

package get.lokal.localnews.location;

import bg.b_2;

public final class SplashStateViewModelKey {
  public static String getKey() {
     // Key derived by b_2.d from the splash state view model's class name.
     return b_2.d(SplashStateViewModelClassName.getName());
  }
}

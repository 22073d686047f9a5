package get.lokal.localnews.location;

import bg.b_2;

public final class SplashStateViewModelKey implements ek.a_2 {
  public static String getKey() {
     // Key derived by b_2.d from the splash state view model's class name.
     return b_2.d(SplashStateViewModelClassName.getName());
  }
}

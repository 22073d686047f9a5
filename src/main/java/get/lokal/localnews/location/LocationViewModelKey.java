package get.lokal.localnews.location;

import bg.b_2;

public final class LocationViewModelKey {
  public static String getKey() {
     // Key derived by b_2.d from the view model's class name.
     return b_2.d(LocationViewModelClassName.getName());
  }
}

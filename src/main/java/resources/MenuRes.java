package resources;

import get.lokal.localjobs.R;

/** Resource ids (menu) that the code in this package reads under these names. */
public final class MenuRes {
    public static final int classifiedOptions = R.menu.classified_options;

    private MenuRes() {
    }
}

package res;

import get.lokal.localjobs.R;

/** Resource ids (menu) that the code in this package reads under these names. */
public final class MenuRes {
    public static final int classifiedMenu = R.menu.classified_menu;

    private MenuRes() {
    }
}

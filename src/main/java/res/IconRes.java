package res;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class IconRes {
    public static final int close = R.drawable.close;
    public static final int navItemBackground = R.drawable.nav_item_background;

    private IconRes() {
    }
}

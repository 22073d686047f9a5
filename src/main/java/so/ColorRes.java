package so;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorRes {
    public static final int dialogBackground = R.color.dialog_background;

    private ColorRes() {
    }
}

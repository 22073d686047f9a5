package design;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorRes {
    public static final int callIconTint = R.color.call_icon_tint;

    private ColorRes() {
    }
}

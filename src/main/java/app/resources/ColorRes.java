package app.resources;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorRes {
    public static final int background = R.color.background;
    public static final int successTint = R.color.success_tint;

    private ColorRes() {
    }
}

package app.res;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorR {
    public static final int icon_tint = R.color.icon_tint;

    private ColorR() {
    }
}

package app.res;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class Colors {
    public static final int tintSelected = R.color.tint_selected;
    public static final int tintUnselected = R.color.tint_unselected;

    private Colors() {
    }
}

package fo;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorRes {
    public static final int defaultBackground = R.color.default_background;
    public static final int selectedBackground = R.color.selected_background;

    private ColorRes() {
    }
}

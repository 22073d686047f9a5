package theme;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ThemeColors {
    public static final int highlight = R.color.highlight;

    private ThemeColors() {
    }
}

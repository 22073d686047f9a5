package resources;

import get.lokal.localjobs.R;

/** Resource ids (style) that the code in this package reads under these names. */
public final class AppTheme {
    public static final int statCountAppearance = R.style.statCountAppearance;
    public static final int statLabelAppearance = R.style.statLabelAppearance;

    private AppTheme() {
    }
}

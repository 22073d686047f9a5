package resources;

import get.lokal.localjobs.R;

/** Resource ids (style) that the code in this package reads under these names. */
public final class Styles {
    public static final int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;

    private Styles() {
    }
}

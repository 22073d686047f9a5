package res;

import get.lokal.localjobs.R;

/** Resource ids (style) that the code in this package reads under these names. */
public final class Styles {
    public static final int dialogTheme = R.style.dialogTheme;

    private Styles() {
    }
}

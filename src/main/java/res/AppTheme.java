package res;

import get.lokal.localjobs.R;

/** Resource ids (style) that the code in this package reads under these names. */
public final class AppTheme {
    public static final int FullScreenDialog = R.style.FullScreenDialog;
    public static final int sheetTheme = R.style.sheetTheme;

    private AppTheme() {
    }
}

package app.resources;

import get.lokal.localjobs.R;

/** Resource ids (style) that the code in this package reads under these names. */
public final class AppTheme {
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int dialogWindowAnimation = R.style.dialogWindowAnimation;
    public static final int filterDialogTheme = R.style.filterDialogTheme;
    public static final int selectionDialogTheme = R.style.selectionDialogTheme;

    private AppTheme() {
    }
}

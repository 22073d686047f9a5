package app.helpers;

import get.lokal.localjobs.R;

/** Resource ids (style) that the code in this package reads under these names. */
public final class StyleRes {
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int downtime_dialog_theme = R.style.downtime_dialog_theme;
    public static final int fullScreenDialog = R.style.fullScreenDialog;
    public static final int language_option_selected = R.style.language_option_selected;
    public static final int language_option_unselected = R.style.language_option_unselected;
    public static final int screenshot_dialog_theme = R.style.screenshot_dialog_theme;

    private StyleRes() {
    }
}

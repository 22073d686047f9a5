/*
 * Holds the color resource ids that code in the res package passes to resource lookups. Each field
 * equals the R.color entry it names, and the private constructor keeps the class a static
 * namespace.
 */
package res;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorRes {
    public static final int appliedText = R.color.applied_text;
    /**
     * buttonTextDisabled and disabledButtonText are two different color resources, as are
     * buttonTextEnabled and enabledButtonText. Swapping one for its look-alike changes the color
     * shown.
     */
    public static final int buttonTextDisabled = R.color.button_text_disabled;
    public static final int buttonTextEnabled = R.color.button_text_enabled;
    public static final int disabledButtonText = R.color.disabled_button_text;
    public static final int enabledButtonText = R.color.enabled_button_text;
    public static final int expiredText = R.color.expired_text;
    public static final int infoIconTint = R.color.info_icon_tint;
    public static final int navItemText = R.color.nav_item_text;
    public static final int radioTint = R.color.radio_tint;
    public static final int selectedText = R.color.selected_text;
    public static final int toastInfoTint = R.color.toast_info_tint;
    public static final int toastWarningTint = R.color.toast_warning_tint;
    public static final int unselectedText = R.color.unselected_text;
    public static final int warningIconTint = R.color.warning_icon_tint;

    private ColorRes() {
    }
}

/*
 * Holds R.color ids for code in the resources package. It shares its simple name with
 * res.ColorRes, so the import decides which set of fields is visible. appliedText and expiredText
 * resolve to the same ids through either class.
 */
package resources;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorRes {
    public static final int appliedText = R.color.applied_text;
    public static final int background = R.color.background;
    public static final int colorDivider = R.color.color_divider;
    public static final int colorErrorBorder = R.color.color_error_border;
    public static final int colorTextPrimary = R.color.color_text_primary;
    public static final int expiredText = R.color.expired_text;
    /**
     * filterSelected and filterUnselected are different resources from
     * resources.ChipColors.SELECTED and UNSELECTED.
     */
    public static final int filterSelected = R.color.filter_selected;
    public static final int filterUnselected = R.color.filter_unselected;
    public static final int infoToastIconTint = R.color.info_toast_icon_tint;
    public static final int secondary = R.color.secondary;
    public static final int submitDisabledTextColor = R.color.submit_disabled_text_color;
    public static final int submitEnabledTextColor = R.color.submit_enabled_text_color;
    public static final int textColorOrange900 = R.color.text_color_orange900;
    public static final int tint = R.color.tint;
    public static final int warningToastIconTint = R.color.warning_toast_icon_tint;

    private ColorRes() {
    }
}

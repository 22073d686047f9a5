/*
 * Lists the drawable resource ids used by the res package, each field equal to its R.drawable
 * entry. Several come in named pairs, such as apply button enabled and disabled, chevron up and
 * down, and selected and unselected background.
 */
package res;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class DrawableRes {
    public static final int applyButtonDisabled = R.drawable.apply_button_disabled;
    public static final int applyButtonEnabled = R.drawable.apply_button_enabled;
    /**
     * bgInfoToast and bgToastInfo, and bgWarningToast and bgToastWarning, are four distinct
     * drawables despite their similar names. icInfo and icToastInfo differ in the same way.
     */
    public static final int bgInfoToast = R.drawable.bg_info_toast;
    public static final int bgToastInfo = R.drawable.bg_toast_info;
    public static final int bgToastWarning = R.drawable.bg_toast_warning;
    public static final int bgWarningToast = R.drawable.bg_warning_toast;
    public static final int chevronDown = R.drawable.chevron_down;
    public static final int chevronUp = R.drawable.chevron_up;
    public static final int defaultBackground = R.drawable.default_background;
    public static final int icInfo = R.drawable.ic_info;
    public static final int icToastInfo = R.drawable.ic_toast_info;
    public static final int icToastWarning = R.drawable.ic_toast_warning;
    public static final int icWarning = R.drawable.ic_warning;
    /**
     * imagePlaceholder is the same id as resources.DrawableRes.imagePlaceholder and
     * resources.ColorResources.image_placeholder.
     */
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int nudgeBackground = R.drawable.nudge_background;
    public static final int selectedBackground = R.drawable.selected_background;
    public static final int unselectedBackground = R.drawable.unselected_background;

    private DrawableRes() {
    }
}

/*
 * Holds R.drawable ids for the resources package, mixing upper-case, camelCase and snake_case
 * field names. The naming style carries no meaning: each field simply equals its R entry. Several
 * fields form named pairs that differ by one word, such as icBookmark and icBookmarked or
 * downloadIcon and downloadingIcon.
 */
package resources;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class DrawableRes {
    /**
     * DEFAULT_AVATAR and ic_empty_user_male are separate drawables, so replacing one leaves the
     * other unchanged.
     */
    public static final int DEFAULT_AVATAR = R.drawable.default_avatar;
    public static final int PLACEHOLDER_ICON = R.drawable.placeholder_icon;
    public static final int back_rect_solid_error50r8 = R.drawable.back_rect_solid_error50r8;
    public static final int back_rect_solid_green50r8 = R.drawable.back_rect_solid_green50r8;
    public static final int back_rect_solid_orange50r8 = R.drawable.back_rect_solid_orange50r8;
    public static final int back_rect_stroke_d1 = R.drawable.back_rect_stroke_d1;
    public static final int back_rect_stroke_e = R.drawable.back_rect_stroke_e;
    public static final int bgButton = R.drawable.bg_button;
    public static final int bgButtonDisabled = R.drawable.bg_button_disabled;
    /**
     * blurredPlaceholder, placeholder, PLACEHOLDER_ICON and imagePlaceholder are four different
     * drawables. Only imagePlaceholder is shared, with res.DrawableRes and
     * resources.ColorResources.
     */
    public static final int blurredPlaceholder = R.drawable.blurred_placeholder;
    public static final int chipIcon = R.drawable.chip_icon;
    /**
     * chipSelected and chipUnselected here are drawables, separate from the color ids in
     * resources.ChipColors.
     */
    public static final int chipSelected = R.drawable.chip_selected;
    public static final int chipUnselected = R.drawable.chip_unselected;
    public static final int closeIcon = R.drawable.close_icon;
    public static final int defaultShareIcon = R.drawable.default_share_icon;
    public static final int downloadIcon = R.drawable.download_icon;
    public static final int downloadingIcon = R.drawable.downloading_icon;
    public static final int generalShareIcon = R.drawable.general_share_icon;
    public static final int icBookmark = R.drawable.ic_bookmark;
    public static final int icBookmarked = R.drawable.ic_bookmarked;
    public static final int ic_empty_user_male = R.drawable.ic_empty_user_male;
    public static final int ic_featured_job = R.drawable.ic_featured_job;
    /**
     * ic_job_roles_button_empty and ic_job_roles_button_filled share their suffixes with the
     * job_roles_button_empty and job_roles_button_filled ids in resources.StringRes, but they are
     * separate drawable and string ids.
     */
    public static final int ic_job_roles_button_empty = R.drawable.ic_job_roles_button_empty;
    public static final int ic_job_roles_button_filled = R.drawable.ic_job_roles_button_filled;
    public static final int ic_locked_feature = R.drawable.ic_locked_feature;
    public static final int ic_section_empty = R.drawable.ic_section_empty;
    public static final int ic_section_filled = R.drawable.ic_section_filled;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    /**
     * infoToastBackground and warningToastBackground are drawables distinct from
     * res.DrawableRes.bgToastInfo and bgToastWarning.
     */
    public static final int infoToastBackground = R.drawable.info_toast_background;
    public static final int infoToastIcon = R.drawable.info_toast_icon;
    public static final int placeholder = R.drawable.placeholder;
    public static final int warningToastBackground = R.drawable.warning_toast_background;
    public static final int warningToastIcon = R.drawable.warning_toast_icon;

    private DrawableRes() {
    }
}

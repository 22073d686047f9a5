/*
 * Holds copies of R.drawable ids under the names the code in this package uses. Every constant
 * here is a drawable id, and the class holds nothing else.
 */
package app.helpers;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class ColorResources {
    /**
     * The language icons use upper-case constant names over lower-case drawable names, one
     * constant per language.
     */
    public static final int BENGALI_ICON = R.drawable.bengali_icon;
    public static final int GUJARATI_ICON = R.drawable.gujarati_icon;
    public static final int HINDI_ICON = R.drawable.hindi_icon;
    public static final int KANNADA_ICON = R.drawable.kannada_icon;
    public static final int MALAYALAM_ICON = R.drawable.malayalam_icon;
    public static final int MARATHI_ICON = R.drawable.marathi_icon;
    public static final int PUNJABI_ICON = R.drawable.punjabi_icon;
    public static final int TAMIL_ICON = R.drawable.tamil_icon;
    public static final int TELUGU_ICON = R.drawable.telugu_icon;
    /**
     * From here on names are lower-case; camel case names map to the snake case drawable, as
     * adImagePlaceholder to ad_image_placeholder.
     */
    public static final int adImagePlaceholder = R.drawable.ad_image_placeholder;
    public static final int bg_button_tertiary_disabled = R.drawable.bg_button_tertiary_disabled;
    public static final int down = R.drawable.down;
    public static final int first_photo_option_icon = R.drawable.first_photo_option_icon;
    public static final int ic_default_job_pic = R.drawable.ic_default_job_pic;
    public static final int ic_green_tick = R.drawable.ic_green_tick;
    public static final int ic_report_flag = R.drawable.ic_report_flag;
    /**
     * The saved and unsaved bookmark icons sit side by side, one per state.
     */
    public static final int ic_saved_bookmark = R.drawable.ic_saved_bookmark;
    public static final int ic_unsaved_bookmark = R.drawable.ic_unsaved_bookmark;
    public static final int imagePlaceholder = R.drawable.image_placeholder;
    public static final int placeholder = R.drawable.placeholder;
    public static final int screenshot_placeholder = R.drawable.screenshot_placeholder;
    /**
     * Pairs with first_photo_option_icon above as the icon of the second photo option.
     */
    public static final int second_photo_option_icon = R.drawable.second_photo_option_icon;
    public static final int up = R.drawable.up;
    public static final int watermark = R.drawable.watermark;

    /**
     * Private so the class cannot be instantiated; it only holds constants.
     */
    private ColorResources() {
    }
}

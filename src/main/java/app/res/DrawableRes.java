/*
 * Gives code in app.res short names for seven drawable ids, each copied one for one from
 * R.drawable. The private constructor leaves the class with no instances, and app.resources has a
 * separate DrawableRes with other fields.
 */
package app.res;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class DrawableRes {
    public static final int chipCloseIcon = R.drawable.chip_close_icon;
    public static final int completedStepBackground = R.drawable.completed_step_background;
    public static final int goldIconPlaceholder = R.drawable.gold_icon_placeholder;
    public static final int ic_general_share = R.drawable.ic_general_share;
    public static final int ic_share = R.drawable.ic_share;
    public static final int placeholder = R.drawable.placeholder;
    public static final int selectableFieldIcon = R.drawable.selectable_field_icon;

    private DrawableRes() {
    }
}

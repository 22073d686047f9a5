/*
 * Names nine drawable ids from R.drawable for app.resources code, which needs this class rather
 * than the app.res DrawableRes of the same simple name. Each field holds its R id unchanged.
 */
package app.resources;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class DrawableRes {
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int dialogBackground = R.drawable.dialog_background;
    public static final int errorIcon = R.drawable.error_icon;
    public static final int filterDivider = R.drawable.filter_divider;
    public static final int placeholder_icon = R.drawable.placeholder_icon;
    public static final int placeholder_image = R.drawable.placeholder_image;
    /**
     * The normal and error salary-range backgrounds are two separate drawables, so changing
     * between them means setting the other id.
     */
    public static final int salaryRangeBackground = R.drawable.salary_range_background;
    public static final int salaryRangeErrorBackground = R.drawable.salary_range_error_background;
    public static final int successIcon = R.drawable.success_icon;

    private DrawableRes() {
    }
}

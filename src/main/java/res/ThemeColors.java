package res;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ThemeColors {
    public static final int report_banner_tint = R.color.report_banner_tint;
    public static final int tv_report_banner = R.color.tv_report_banner;

    private ThemeColors() {
    }
}

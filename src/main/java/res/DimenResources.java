package res;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class DimenResources {
    public static final int fms_margin_half = R.dimen.fms_margin_half;
    public static final int fms_margin_quarter = R.dimen.fms_margin_quarter;
    public static final int fms_report_icon_padding = R.dimen.fms_report_icon_padding;
    public static final int fms_report_icon_size = R.dimen.fms_report_icon_size;
    public static final int job_chip_spacing = R.dimen.job_chip_spacing;

    private DimenResources() {
    }
}

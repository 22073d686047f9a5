package common.res;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class DimenRes {
    public static final int chipHorizontalSpacing = R.dimen.chip_horizontal_spacing;
    public static final int chipVerticalSpacing = R.dimen.chip_vertical_spacing;
    public static final int skillsHorizontalPadding = R.dimen.skills_horizontal_padding;
    public static final int skillsVerticalPadding = R.dimen.skills_vertical_padding;

    private DimenRes() {
    }
}

package app.resources;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class DimenRes {
    public static final int chipSpacing = R.dimen.chip_spacing;
    public static final int filterItemSpacing = R.dimen.filter_item_spacing;
    public static final int itemSpacing = R.dimen.item_spacing;
    public static final int spacing = R.dimen.spacing;

    private DimenRes() {
    }
}

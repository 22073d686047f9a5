package resources;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class DimenRes {
    public static final int dividerHeight = R.dimen.divider_height;
    public static final int interval1 = R.dimen.interval1;
    public static final int itemSpacing = R.dimen.item_spacing;
    public static final int listItemInset = R.dimen.list_item_inset;
    public static final int listItemSpacing = R.dimen.list_item_spacing;
    public static final int spacing = R.dimen.spacing;

    private DimenRes() {
    }
}

package dimens;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class DimenRes {
    public static final int edgeSpacing = R.dimen.edge_spacing;
    public static final int itemSpacing = R.dimen.item_spacing;

    private DimenRes() {
    }
}

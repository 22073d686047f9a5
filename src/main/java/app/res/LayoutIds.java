package app.res;

import get.lokal.localjobs.R;

/** Resource ids (layout) that the code in this package reads under these names. */
public final class LayoutIds {
    public static final int card_classified = R.layout.card_classified;

    private LayoutIds() {
    }
}

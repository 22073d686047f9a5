package app.res;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class Dimens {
    public static final int gridSpacing = R.dimen.grid_spacing;

    private Dimens() {
    }
}

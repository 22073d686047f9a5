package values;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class DimenRes {
    public static final int space_field = R.dimen.space_field;
    public static final int space_small = R.dimen.space_small;

    private DimenRes() {
    }
}

package common.res;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class DrawableRes {
    public static final int defaultImage = R.drawable.default_image;

    private DrawableRes() {
    }
}

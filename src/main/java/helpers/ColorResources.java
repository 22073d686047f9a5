package helpers;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorResources {
    public static final int image_tint = R.color.image_tint;

    private ColorResources() {
    }
}

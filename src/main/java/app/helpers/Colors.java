package app.helpers;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class Colors {
    public static final int balloon_background = R.color.balloon_background;

    private Colors() {
    }
}

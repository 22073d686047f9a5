package fo;

import get.lokal.localjobs.R;

/** Resource ids (style) that the code in this package reads under these names. */
public final class StyleRes {
    public static final int boldText = R.style.boldText;
    public static final int normalText = R.style.normalText;

    private StyleRes() {
    }
}

package nq;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class TextColors {
    public static final int defaultTextColor = R.color.default_text_color;
    public static final int searchTextColor = R.color.search_text_color;

    private TextColors() {
    }
}

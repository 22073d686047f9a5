package app.res;

import get.lokal.localjobs.R;

/** Resource ids (layout) that the code in this package reads under these names. */
public final class Layouts {
    public static final int interestOptionItem = R.layout.interest_option_item;
    public static final int interestSectionItem = R.layout.interest_section_item;

    private Layouts() {
    }
}

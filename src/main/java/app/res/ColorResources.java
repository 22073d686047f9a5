package app.res;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class ColorResources {
    public static final int checkboxSelected = R.drawable.checkbox_selected;
    public static final int checkboxUnselected = R.drawable.checkbox_unselected;
    public static final int optionPlaceholder = R.drawable.option_placeholder;

    private ColorResources() {
    }
}

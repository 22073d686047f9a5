package resources;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ChipColors {
    public static final int SELECTED = R.color.selected;
    public static final int UNSELECTED = R.color.unselected;

    private ChipColors() {
    }
}

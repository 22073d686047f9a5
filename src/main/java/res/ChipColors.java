package res;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ChipColors {
    public static final int checked = R.color.checked;
    public static final int unchecked = R.color.unchecked;

    private ChipColors() {
    }
}

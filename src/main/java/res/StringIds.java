package res;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringIds {
    public static final int selectionRequired = R.string.selection_required;

    private StringIds() {
    }
}

package jobres;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringRes {
    public static final int NOT_REQUIRED = R.string.not_required;
    public static final int SELECT_OPTIONS = R.string.select_options;

    private StringRes() {
    }
}

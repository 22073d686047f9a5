package so;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class DimenRes {
    public static final int default_spacing = R.dimen.default_spacing;
    public static final int incomplete_fields_spacing = R.dimen.incomplete_fields_spacing;
    public static final int profile_list_spacing = R.dimen.profile_list_spacing;

    private DimenRes() {
    }
}

package so;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class DrawableRes {
    public static final int bg_profile_list = R.drawable.bg_profile_list;
    public static final int ic_profile_placeholder = R.drawable.ic_profile_placeholder;
    public static final int placeholder = R.drawable.placeholder;

    private DrawableRes() {
    }
}

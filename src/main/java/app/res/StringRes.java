package app.res;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringRes {
    public static final int apply_now = R.string.apply_now;
    public static final int default_action = R.string.default_action;
    public static final int general_share = R.string.general_share;
    public static final int login_to_continue = R.string.login_to_continue;
    public static final int save_job = R.string.save_job;
    public static final int share = R.string.share;
    public static final int validityFormat = R.string.validity_format;
    public static final int views_format = R.string.views_format;

    private StringRes() {
    }
}

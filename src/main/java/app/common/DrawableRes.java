package app.common;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class DrawableRes {
    public static final int job_profile_back = R.drawable.job_profile_back;
    public static final int job_profile_logo = R.drawable.job_profile_logo;

    private DrawableRes() {
    }
}

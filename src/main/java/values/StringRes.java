package values;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringRes {
    public static final int hav_job_nudge = R.string.hav_job_nudge;
    public static final int hav_select_image_from = R.string.hav_select_image_from;
    public static final int photo_capture_failed = R.string.photo_capture_failed;

    private StringRes() {
    }
}

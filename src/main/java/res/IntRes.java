package res;

import get.lokal.localjobs.R;

/** Resource ids (integer) that the code in this package reads under these names. */
public final class IntRes {
    public static final int reportUserId = R.integer.report_user_id;

    private IntRes() {
    }
}

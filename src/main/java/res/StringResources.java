package res;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringResources {
    public static final int loginFailed = R.string.login_failed;

    private StringResources() {
    }
}

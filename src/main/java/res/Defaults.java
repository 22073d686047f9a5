package res;

import get.lokal.localjobs.R;

/** Resource ids (attr) that the code in this package reads under these names. */
public final class Defaults {
    public static final int otpDefStyleAttr = R.attr.editTextStyle;

    private Defaults() {
    }
}

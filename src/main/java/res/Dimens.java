package res;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class Dimens {
    public static final int buttonSize = R.dimen.button_size;
    public static final int otpSlotMinSize = R.dimen.otp_slot_min_size;
    public static final int otpSlotSpacing = R.dimen.otp_slot_spacing;
    public static final int otpStrokeWidth = R.dimen.otp_stroke_width;

    private Dimens() {
    }
}

package res;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class Colors {
    public static final int notificationColor = R.color.notification_color;
    public static final int otpActive = R.color.otp_active;
    public static final int otpInactive = R.color.otp_inactive;

    private Colors() {
    }
}

package app.res;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorRes {
    public static final int activeStepText = R.color.active_step_text;
    public static final int inactiveStepText = R.color.inactive_step_text;

    private ColorRes() {
    }
}

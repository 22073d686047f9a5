package app.res;

import get.lokal.localjobs.R;

/** Resource ids (style) that the code in this package reads under these names. */
public final class AppTheme {
    public static final int activeStepCaption = R.style.activeStepCaption;
    public static final int stepCaption = R.style.stepCaption;

    private AppTheme() {
    }
}

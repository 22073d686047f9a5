package design;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class DrawableRes {
    public static final int callIcon = R.drawable.call_icon;
    public static final int jobPlaceholder = R.drawable.job_placeholder;
    public static final int whatsappIcon = R.drawable.whatsapp_icon;

    private DrawableRes() {
    }
}

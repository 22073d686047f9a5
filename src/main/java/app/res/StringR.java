package app.res;

import get.lokal.localjobs.R;

/** Resource ids (string) that the code in this package reads under these names. */
public final class StringR {
    public static final int apply_label = R.string.apply_label;
    public static final int call_label = R.string.call_label;
    public static final int save_label = R.string.save_label;
    public static final int whatsapp_label = R.string.whatsapp_label;

    private StringR() {
    }
}

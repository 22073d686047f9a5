package app.res;

import get.lokal.localjobs.R;

/** Resource ids (drawable) that the code in this package reads under these names. */
public final class DrawableR {
    public static final int ic_call = R.drawable.ic_call;
    public static final int ic_save = R.drawable.ic_save;
    public static final int ic_whatsapp = R.drawable.ic_whatsapp;

    private DrawableR() {
    }
}

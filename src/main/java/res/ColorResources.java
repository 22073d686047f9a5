package res;

import get.lokal.localjobs.R;

/** Resource ids (color) that the code in this package reads under these names. */
public final class ColorResources {
    public static final int truecallerButton = R.color.truecaller_button;
    public static final int truecallerButtonText = R.color.truecaller_button_text;

    private ColorResources() {
    }
}

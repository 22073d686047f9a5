package resources;

import get.lokal.localjobs.R;

/** Resource ids (style) that the code in this package reads under these names. */
public final class StyleResources {
    public static final int textBlock = R.style.textBlock;

    private StyleResources() {
    }
}

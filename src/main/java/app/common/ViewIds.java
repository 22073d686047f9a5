package app.common;

import get.lokal.localjobs.R;

/** Resource ids (id) that the code in this package reads under these names. */
public final class ViewIds {
    public static final int fragment_container = R.id.fragment_container;

    private ViewIds() {
    }
}

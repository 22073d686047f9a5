package balloon;

import get.lokal.localjobs.R;

/** Resource ids (id) that the code in this package reads under these names. */
public final class ViewIds {
    public static final int cardLayout = R.id.cardLayout;
    public static final int contentFrame = R.id.contentFrame;
    public static final int icon = R.id.icon;
    public static final int overlayFrame = R.id.overlayFrame;
    public static final int textView = R.id.textView;

    private ViewIds() {
    }
}

package app.res;

import get.lokal.localjobs.R;

/** Resource ids (id) that the code in this package reads under these names. */
public final class ViewIds {
    // ActivePackagesFragment's button: CardItemBinding2 binds its actionButton to the view cardButton
    public static final int actionButton = R.id.cardButton;
    public static final int action_button = R.id.action_button;
    public static final int card_root = R.id.card_root;
    public static final int details_layout = R.id.details_layout;
    // ContactUsFragment's email row: NestedScrollBinding binds it as footerLayout, the one view it listens to
    public static final int emailLayout = R.id.footerLayout;
    public static final int fb_share_button = R.id.fb_share_button;
    public static final int helpLayout = R.id.helpLayout;
    public static final int more_button = R.id.more_button;
    public static final int share_button = R.id.share_button;

    private ViewIds() {
    }
}

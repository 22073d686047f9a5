/*
 * Adds another group of R.layout ids to the resources package beside resources.LayoutIds. The two
 * classes define checkableItem and detailScreen with different layouts: checkable_item against
 * checkable_item_2, and detail_screen_2 against detail_screen_frame.
 */
package resources;

import get.lokal.localjobs.R;

/** Resource ids (layout) that the code in this package reads under these names. */
public final class Layouts {
    public static final int actionCard = R.layout.action_card;
    public static final int card = R.layout.card;
    public static final int checkableItem = R.layout.checkable_item;
    public static final int customSnackbar = R.layout.custom_snackbar;
    public static final int detailScreen = R.layout.detail_screen_2;
    public static final int dialog_notification_permission = R.layout.dialog_notification_permission;
    public static final int dualAction = R.layout.dual_action;
    public static final int frame = R.layout.frame;
    /**
     * frameContainer is the same id as res.LayoutIds.frameContainer, since both are
     * R.layout.frame_container.
     */
    public static final int frameContainer = R.layout.frame_container;
    public static final int guidedLayout = R.layout.guided_layout;
    public static final int imageTextPair = R.layout.image_text_pair;
    /**
     * imageTextRow2 reads image_text_row2, a different file from
     * resources.LayoutIds.image_text_row.
     */
    public static final int imageTextRow2 = R.layout.image_text_row2;
    public static final int item_post_image = R.layout.item_post_image;
    public static final int listScreen = R.layout.list_screen;
    public static final int loginForm = R.layout.login_form;
    public static final int nestedScroll = R.layout.nested_scroll;
    public static final int radio = R.layout.radio;
    public static final int recycler = R.layout.recycler;
    public static final int text2 = R.layout.text2;

    private Layouts() {
    }
}

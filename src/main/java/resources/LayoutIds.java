/*
 * Maps layout names for the resources package to R.layout ids, each field equal to its entry.
 * Several fields point at a file with a different name, mostly a _2 variant: checkableItem,
 * checkboxRow, mainScreen and single_text read the _2 layouts, contentItem reads
 * content_action_item, and detailScreen reads detail_screen_frame.
 */
package resources;

import get.lokal.localjobs.R;

/** Resource ids (layout) that the code in this package reads under these names. */
public final class LayoutIds {
    public static final int barrierLayout = R.layout.barrier_layout;
    public static final int buttonBar = R.layout.button_bar;
    public static final int buttonProgress = R.layout.button_progress;
    public static final int buttons_list = R.layout.buttons_list;
    public static final int caption = R.layout.caption;
    public static final int cardItem = R.layout.card_item;
    /**
     * checkableItem here is checkable_item_2, while resources.Layouts.checkableItem in the same
     * package is checkable_item, so the class named decides the layout.
     */
    public static final int checkableItem = R.layout.checkable_item_2;
    public static final int checkboxRow = R.layout.checkbox_row_2;
    /**
     * chip is R.layout.chip, the same as res.LayoutIds.chip and res.Layouts.chip.
     */
    public static final int chip = R.layout.chip;
    public static final int chip_group_section = R.layout.chip_group_section;
    public static final int chip_pair = R.layout.chip_pair;
    public static final int classifiedBannerCard = R.layout.classified_banner_card;
    public static final int classifiedMediaCard = R.layout.classified_media_card;
    public static final int collapsing_header = R.layout.collapsing_header;
    /**
     * constraintRecycler and constraint_recycler are both R.layout.constraint_recycler, so either
     * name inflates the same file. Pointing one at another layout leaves the other unchanged.
     */
    public static final int constraintRecycler = R.layout.constraint_recycler;
    public static final int constraint_recycler = R.layout.constraint_recycler;
    public static final int constraint_text = R.layout.constraint_text;
    public static final int contentItem = R.layout.content_action_item;
    public static final int detailList = R.layout.detail_list;
    /**
     * detailScreen is detail_screen_frame here but detail_screen_2 in resources.Layouts.
     */
    public static final int detailScreen = R.layout.detail_screen_frame;
    public static final int dynamicFormScreen = R.layout.dynamic_form_screen;
    public static final int expandedCard = R.layout.expanded_card;
    public static final int iconTextRow = R.layout.icon_text_row;
    public static final int image_text_row = R.layout.image_text_row;
    public static final int infoCard = R.layout.info_card;
    public static final int inputForm = R.layout.input_form;
    public static final int item_feedback_option = R.layout.item_feedback_option;
    public static final int labeledRecycler = R.layout.labeled_recycler;
    /**
     * mainScreen is main_screen_2, whereas res.LayoutIds.mainScreen is main_screen.
     */
    public static final int mainScreen = R.layout.main_screen_2;
    public static final int motionSearchScreen = R.layout.motion_search_screen;
    public static final int orderSummary = R.layout.order_summary;
    public static final int pairItem = R.layout.pair_item;
    public static final int paymentOptions = R.layout.payment_options;
    public static final int productDetail = R.layout.product_detail;
    public static final int profile_card = R.layout.profile_card;
    public static final int radioOptions = R.layout.radio_options;
    public static final int recyclerPanel = R.layout.recycler_panel;
    public static final int recycler_text = R.layout.recycler_text;
    public static final int single_text = R.layout.single_text_2;
    /**
     * Same id as res.LayoutIds.stateItem.
     */
    public static final int stateItem = R.layout.state_item;
    public static final int text_input_form = R.layout.text_input_form;
    public static final int text_only = R.layout.text_only;
    public static final int two_label = R.layout.two_label;
    public static final int two_label_row = R.layout.two_label_row;

    private LayoutIds() {
    }
}

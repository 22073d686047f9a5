/*
 * Maps the layout names used in the res package to R.layout ids for inflation, each field equal to
 * its R entry. Several field names do not match their layout file: button_bar reads button_bar_2
 * and chip_item reads chip_item_2, while chipItem reads chip_item, so the two chip item constants
 * inflate different layouts.
 */
package res;

import get.lokal.localjobs.R;

/** Resource ids (layout) that the code in this package reads under these names. */
public final class LayoutIds {
    public static final int actionButton = R.layout.action_button;
    public static final int action_buttons = R.layout.action_buttons;
    public static final int barrierItem = R.layout.barrier_item;
    public static final int button_avatar_item = R.layout.button_avatar_item;
    /**
     * Points at button_bar_2, not button_bar. The field bound to R.layout.button_bar is
     * resources.LayoutIds.buttonBar.
     */
    public static final int button_bar = R.layout.button_bar_2;
    public static final int card_item4 = R.layout.card_item4;
    public static final int card_profile = R.layout.card_profile;
    public static final int card_text = R.layout.card_text;
    public static final int checkbox_row = R.layout.checkbox_row;
    public static final int checkedTextItem = R.layout.checked_text_item;
    public static final int checked_item = R.layout.checked_item;
    /**
     * chip is the same id as res.Layouts.chip and resources.LayoutIds.chip, so all three inflate
     * one layout file.
     */
    public static final int chip = R.layout.chip;
    public static final int chipItem = R.layout.chip_item;
    public static final int chip_group_item = R.layout.chip_group_item;
    /**
     * Unlike chipItem, this field reads chip_item_2. The two names differ only in naming style, so
     * picking the wrong one silently inflates the other layout.
     */
    public static final int chip_item = R.layout.chip_item_2;
    public static final int compoo_accordion_list_item = R.layout.compoo_accordion_list_item;
    public static final int compoo_recyclerlist = R.layout.compoo_recyclerlist;
    public static final int compoo_search = R.layout.compoo_search;
    public static final int contentValueItem = R.layout.content_value_item;
    public static final int content_screen = R.layout.content_screen;
    public static final int detail_panel = R.layout.detail_panel;
    public static final int detail_screen_3 = R.layout.detail_screen_3;
    public static final int dual_button = R.layout.dual_button;
    public static final int frameContainer = R.layout.frame_container;
    public static final int frameLayout = R.layout.frame_layout;
    public static final int imagePair = R.layout.image_pair;
    public static final int image_title_subtitle = R.layout.image_title_subtitle;
    public static final int jobSummary = R.layout.job_summary;
    public static final int label = R.layout.label;
    /**
     * linearItem matches res.Layouts.linearItem; both resolve to R.layout.linear_item.
     */
    public static final int linearItem = R.layout.linear_item;
    public static final int linear_text_row = R.layout.linear_text_row;
    public static final int listSection = R.layout.list_section;
    public static final int listingCard = R.layout.listing_card;
    public static final int lokal_text = R.layout.lokal_text;
    public static final int mainScreen = R.layout.main_screen;
    public static final int profileInfo = R.layout.profile_info;
    /**
     * radio_row here is R.layout.radio_row, while resources.LayoutResources.radio_row is
     * R.layout.radio_row_2. The same field name therefore gives a different layout depending on
     * which package is imported.
     */
    public static final int radio_row = R.layout.radio_row;
    public static final int recyclerButton = R.layout.recycler_button;
    public static final int recycler_header = R.layout.recycler_header;
    public static final int recycler_texts = R.layout.recycler_texts;
    public static final int shimmerList = R.layout.shimmer_list;
    public static final int shimmerSearch = R.layout.shimmer_search;
    /**
     * singleText reads single_text, whereas resources.LayoutIds.single_text reads single_text_2.
     */
    public static final int singleText = R.layout.single_text;
    /**
     * resources.LayoutIds also declares stateItem, with the same R.layout.state_item id.
     */
    public static final int stateItem = R.layout.state_item;
    public static final int textView = R.layout.text_view;
    public static final int text_pair = R.layout.text_pair;
    public static final int text_recycler_ = R.layout.text_recycler_;
    public static final int titleImage = R.layout.title_image;
    public static final int toolbar_recycler = R.layout.toolbar_recycler;

    private LayoutIds() {
    }
}

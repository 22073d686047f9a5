/*
 * Gives layout resource ids the names callers use, which may drop a numbered suffix of the file:
 * card points at card_2 and detail_screen at detail_screen_4. Swapping a layout variant means
 * changing the right-hand side here, while code using the alias stays as it is.
 */
package so;

import get.lokal.localjobs.R;

/** Resource ids (layout) that the code in this package reads under these names. */
public final class LayoutIds {
    public static final int actionPanel = R.layout.action_panel;
    public static final int action_buttons_2 = R.layout.action_buttons_2;
    public static final int animatedMessage = R.layout.animated_message;
    /**
     * card and cardItem both resolve to the _2 variants, card_2 and card_item_2.
     */
    public static final int card = R.layout.card_2;
    public static final int cardItem = R.layout.card_item_2;
    public static final int checked_text = R.layout.checked_text;
    public static final int chip_card = R.layout.chip_card;
    public static final int contentList = R.layout.content_list;
    /**
     * detailList resolves to detail_list_2.
     */
    public static final int detailList = R.layout.detail_list_2;
    public static final int detail_screen = R.layout.detail_screen_4;
    public static final int form_field = R.layout.form_field;
    public static final int grouped_image = R.layout.grouped_image;
    public static final int home_screen = R.layout.home_screen;
    public static final int image_label = R.layout.image_label;
    public static final int image_text = R.layout.image_text;
    public static final int listSection = R.layout.list_section;
    public static final int pager = R.layout.pager;
    public static final int profile_detail = R.layout.profile_detail;
    public static final int progressPanel = R.layout.progress_panel;
    public static final int searchField = R.layout.search_field;
    public static final int shimmerForm = R.layout.shimmer_form;
    /**
     * single_text and text_only keep snake case but point at single_text_3 and text_only_2.
     */
    public static final int single_text = R.layout.single_text_3;
    public static final int summary = R.layout.summary;
    public static final int switch_row = R.layout.switch_row;
    public static final int text_only = R.layout.text_only_2;
    public static final int titleRow = R.layout.title_row;
    public static final int two_text = R.layout.two_text;

    /**
     * The private constructor allows no instances, leaving only the static ids.
     */
    private LayoutIds() {
    }
}

/*
 * Gives code in the res package named access to dimension resource ids, each equal to its R.dimen
 * entry. A field is only an id: turning it into pixels still needs a Resources lookup such as
 * getDimensionPixelSize or getDimension.
 */
package res;

import get.lokal.localjobs.R;

/** Resource ids (dimen) that the code in this package reads under these names. */
public final class DimenRes {
    public static final int cardRadius = R.dimen.card_radius;
    public static final int chipListBottomPadding = R.dimen.chip_list_bottom_padding;
    public static final int chipListPadding = R.dimen.chip_list_padding;
    /**
     * chipSpacing, chipSpacingHorizontal and chipSpacingVertical are three separate resources, so
     * editing chip_spacing leaves the horizontal and vertical values as they are.
     */
    public static final int chipSpacing = R.dimen.chip_spacing;
    public static final int chipSpacingHorizontal = R.dimen.chip_spacing_horizontal;
    public static final int chipSpacingVertical = R.dimen.chip_spacing_vertical;
    public static final int cornerRadius = R.dimen.corner_radius;
    /**
     * itemSpacing is the same id as resources.DimenRes.itemSpacing, so editing item_spacing
     * changes both packages together.
     */
    public static final int itemSpacing = R.dimen.item_spacing;
    public static final int jobTagEdgeSpacing = R.dimen.job_tag_edge_spacing;
    public static final int jobTagSpacing = R.dimen.job_tag_spacing;
    public static final int navIconSize = R.dimen.nav_icon_size;
    public static final int pageMargin = R.dimen.page_margin;
    public static final int pageOffset = R.dimen.page_offset;
    public static final int pageSpacing = R.dimen.page_spacing;
    public static final int preferenceEdgeSpacing = R.dimen.preference_edge_spacing;
    public static final int preferenceItemSpacing = R.dimen.preference_item_spacing;
    public static final int preferencePaddingHorizontal = R.dimen.preference_padding_horizontal;
    public static final int preferencePaddingVertical = R.dimen.preference_padding_vertical;
    public static final int spaceDefault = R.dimen.space_default;
    public static final int spaceLarge = R.dimen.space_large;

    private DimenRes() {
    }
}

/*
 * Holds a few more R.layout ids for the resources package. radio_row reads radio_row_2, unlike
 * res.LayoutIds.radio_row, and checked_text_item equals res.LayoutIds.checkedTextItem.
 */
package resources;

import get.lokal.localjobs.R;

/** Resource ids (layout) that the code in this package reads under these names. */
public final class LayoutResources {
    public static final int checked_text_item = R.layout.checked_text_item;
    public static final int checked_text_pair = R.layout.checked_text_pair;
    public static final int checked_text_single = R.layout.checked_text_single;
    public static final int form_screen = R.layout.form_screen;
    public static final int linear_layout_title = R.layout.linear_layout_title;
    public static final int radio_row = R.layout.radio_row_2;
    public static final int text_and_layout = R.layout.text_and_layout;

    private LayoutResources() {
    }
}

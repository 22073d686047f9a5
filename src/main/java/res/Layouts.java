/*
 * Holds a further set of R.layout ids for the res package, kept apart from res.LayoutIds. chip and
 * linearItem appear in both classes with equal values, so either import inflates the same file.
 */
package res;

import get.lokal.localjobs.R;

/** Resource ids (layout) that the code in this package reads under these names. */
public final class Layouts {
    public static final int activityTestDesign = R.layout.activity_test_design;
    public static final int buttonRow = R.layout.button_row;
    public static final int chip = R.layout.chip;
    public static final int linear = R.layout.linear;
    public static final int linearItem = R.layout.linear_item;
    public static final int nativeAd = R.layout.native_ad;
    public static final int overlay_layout = R.layout.overlay_layout;
    public static final int profile = R.layout.profile;
    public static final int screenContent = R.layout.screen_content;
    public static final int text = R.layout.text;

    private Layouts() {
    }
}

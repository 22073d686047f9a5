/*
 * Copies nine view ids from R.id, the option* and section* views, under the same names. The class
 * holds no state, has a private constructor and is only read through its static fields.
 */
package app.res;

import get.lokal.localjobs.R;

/** Resource ids (id) that the code in this package reads under these names. */
public final class Ids {
    public static final int optionCheck = R.id.optionCheck;
    public static final int optionContainer = R.id.optionContainer;
    public static final int optionIcon = R.id.optionIcon;
    public static final int optionLabel = R.id.optionLabel;
    public static final int optionsGrid = R.id.optionsGrid;
    public static final int sectionContainer = R.id.sectionContainer;
    public static final int sectionIcon = R.id.sectionIcon;
    public static final int sectionSubtitle = R.id.sectionSubtitle;
    public static final int sectionTitle = R.id.sectionTitle;

    private Ids() {
    }
}

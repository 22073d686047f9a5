/*
 * Holds copies of R.id values under the names the code in this package uses. Most names match
 * their id, but three point to an id with a different name, so searching the layouts by constant
 * name alone misses those views.
 */
package app.helpers;

import get.lokal.localjobs.R;

/** Resource ids (id) that the code in this package reads under these names. */
public final class Ids {
    public static final int bottomBannerCloseImageView = R.id.bottomBannerCloseImageView;
    public static final int chipIcon = R.id.chipIcon;
    public static final int chipTitle = R.id.chipTitle;
    public static final int closeButton = R.id.closeButton;
    public static final int contentText = R.id.contentText;
    /**
     * dismiss_button is the closeIcon id, so the view with that id is what this constant finds.
     */
    public static final int dismiss_button = R.id.closeIcon;
    public static final int firstOption = R.id.firstOption;
    /**
     * A camel case id, separate from the fragment_container id aliased in app.common.ViewIds.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int headerFrame = R.id.headerFrame;
    public static final int headerImage = R.id.headerImage;
    public static final int headerProgress = R.id.headerProgress;
    public static final int image_left = R.id.image_left;
    public static final int info_button = R.id.info_button;
    public static final int panelAction = R.id.panelAction;
    public static final int panelDivider = R.id.panelDivider;
    public static final int panelIcon = R.id.panelIcon;
    public static final int panelLabel = R.id.panelLabel;
    public static final int panelSpacer = R.id.panelSpacer;
    public static final int panelSubtitle = R.id.panelSubtitle;
    public static final int panelTitle = R.id.panelTitle;
    public static final int panelValue = R.id.panelValue;
    public static final int primary_button = R.id.primary_button;
    public static final int progressLayout = R.id.progressLayout;
    public static final int reaction_hide_button = R.id.reaction_hide_button;
    public static final int reasonRadioButton = R.id.reasonRadioButton;
    public static final int refresh_button = R.id.refresh_button;
    public static final int retry_button = R.id.retry_button;
    public static final int secondOption = R.id.secondOption;
    /**
     * share_button resolves to the secondIcon id.
     */
    public static final int share_button = R.id.secondIcon;
    public static final int submitButton = R.id.submitButton;
    /**
     * whatsapp_share_button resolves to backgroundImage; renaming that id changes which view this
     * constant reaches.
     */
    public static final int whatsapp_share_button = R.id.backgroundImage;
    public static final int zpImageView = R.id.zpImageView;

    /**
     * Private so the class cannot be instantiated; it only holds constants.
     */
    private Ids() {
    }
}

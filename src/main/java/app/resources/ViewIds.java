package app.resources;

import get.lokal.localjobs.R;

/** Resource ids (id) that the code in this package reads under these names. */
public final class ViewIds {
    public static final int applyButton = R.id.applyButton;
    public static final int btnDone = R.id.btnDone;
    // ProfileCreatedDialog's buttons: the views its binding (JobSummaryBinding) holds as titleText and linearLayout
    public static final int cancelButton = R.id.titleText3;
    public static final int clearAllButton = R.id.clearAllButton;
    public static final int closeButton = R.id.closeButton;
    public static final int createProfileButton = R.id.linearLayout;
    public static final int fragmentContainer = R.id.fragment_container;
    public static final int retryButton = R.id.retryButton;
    public static final int salaryRangeSpinner = R.id.salaryRangeSpinner;

    private ViewIds() {
    }
}

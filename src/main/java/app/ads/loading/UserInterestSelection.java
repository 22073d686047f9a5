/*
 * Tracks a window of interest options given by a start and end index, plus a selected index and
 * the options list. The indices are fixed at construction, and the list is attached later through
 * its setter.
 */
package app.ads.loading;

import java.util.List;

import lokal.libraries.common.api.datamodels.user.UserInterestOption;

public class UserInterestSelection {
    private List<UserInterestOption> interestOptions;
    private int selectedIndex;
    private int startIndex;
    private int endIndex;

    /**
     * The options list stays null until setInterestOptions is called, and selectedIndex starts at
     * 0 because no method here changes it.
     */
    public UserInterestSelection(int startIndex2, int endIndex2) {
        this.startIndex = startIndex2;
        this.endIndex = endIndex2;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public List<UserInterestOption> getInterestOptions() {
        return this.interestOptions;
    }

    public void setInterestOptions(List<UserInterestOption> interestOptions2) {
        this.interestOptions = interestOptions2;
    }
}

/*
 * Position look-ups of the jobs feed list (ClassifiedFragment): where the saved-job FTUE card sits
 * and where the "jobs" section header goes after the blocks placed above the job cards.
 */
package utils;

import java.util.List;

import app.models.FeedItem;
import lokal.libraries.common.api.datamodels.classifieds.Classified;

public final class FeedUtils {
    /** The card the saved-job FTUE points at; the job card delegates and the feed scroll use index 2. */
    private static final int FTUE_POSITION = 2;

    private FeedUtils() {
    }

    /** FTUE card index for a fresh first page, or -1 when the page is too short to have one. */
    public static int findFtuePosition(List<? extends Classified> jobs) {
        return jobs != null && jobs.size() > FTUE_POSITION ? FTUE_POSITION : -1;
    }

    /** Index of the first job card (types 1008, 1009, 1010); 0 when there is none or it is already first. */
    public static int findSectionHeaderPosition(List<? extends FeedItem> items) {
        if (items == null) return 0;
        for (int i = 0; i < items.size(); i++) {
            int type = items.get(i).getType();
            if (type == 1008 || type == 1009 || type == 1010) return i;
        }
        return 0;
    }
}

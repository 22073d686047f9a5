/*
 * Holds the earliest notification time and the matching row count that NotificationDao.getSummary
 * reads for one post.
 */
package app.notification2;

public class NotificationSummary {
    private long minimumTime;
    private int totalCount;

    public NotificationSummary(long minimumTime, int totalCount) {
        this.minimumTime = minimumTime;
        this.totalCount = totalCount;
    }

    public long getMinimumTime() {
        return minimumTime;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

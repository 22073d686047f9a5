/*
 * Extends BaseListener with back, loading, options, selection, search, filter, refresh, page end,
 * tab and sort callbacks. All twelve methods are abstract and must be implemented.
 */
package app.feed.events;

import resume.ResumeAction;

public interface ManagerListener extends BaseListener {

    void onBackPressed();

    void setLoadingState(boolean isLoading);

    void onOptionsChanged();

    void onItemSelected(ResumeAction item, int position);

    void onSearchCleared();

    void onFilterApplied();

    void onRefreshRequested();

    void onPageEnd();

    void onTabChanged();

    void onSortChanged();
}

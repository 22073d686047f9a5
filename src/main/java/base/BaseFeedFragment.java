/*
 * Subclasses supply the list, its adapter and the logging hook, and this class supplies the shared
 * behaviour. setUserVisibleHint passes each change on to onVisibilityChanged after the framework
 * call. markImpressions takes the range of fully visible positions from a LinearLayoutManager. For
 * each BaseClassified item in that range whose id this fragment instance has not seen yet, it
 * calls logImpression.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import analytics.AnalyticsEventsTracker;
import app.feed.MainFeedBaseAdapter;
import app.models.FeedItem;
import app.talrara.BaseFragment;
import lokal.libraries.common.api.datamodels.bns.ClassifiedService;
import lokal.libraries.common.api.datamodels.categories.Category;
import lokal.libraries.common.api.datamodels.classifieds.BaseClassified;
import lokal.libraries.common.api.datamodels.posts.Tag;

/**
 * Base of the job feed fragments: inflates the subclass's layout, reports visibility changes and
 * logs one impression per job id for the jobs its list shows fully.
 */
public abstract class BaseFeedFragment extends BaseFragment {

    /**
     * Ids already logged by this instance. A duplicate makes Set.add return false, and that
     * suppresses a second impression. Nothing here clears the set.
     */
    private final Set<Integer> impressedIds = new HashSet<>();

    protected abstract int getLayoutId();

    protected abstract RecyclerView getRecyclerView();

    protected abstract MainFeedBaseAdapter getFeedAdapter();

    protected abstract ClassifiedService getClassifiedService();

    public abstract Tag getPostTag();

    public abstract Category getCategory();

    protected abstract AnalyticsEventsTracker getAnalytics();

    protected abstract void logImpression(int postId);

    protected void onVisibilityChanged(boolean isVisibleToUser) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs after the super call, so the fragment's visible state is already updated when
        // a subclass reacts.
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void markImpressions() {
        RecyclerView recyclerView = getRecyclerView();
        MainFeedBaseAdapter adapter = getFeedAdapter();
        // Returns without logging while the list or adapter is missing, or when the layout manager
        // is not linear. A GridLayoutManager passes, since it extends LinearLayoutManager.
        if (recyclerView == null || adapter == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Both finders return RecyclerView.NO_POSITION (-1) when no item is fully visible. Then
        // first clamps to 0, last stays -1, and the loop never runs.
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // The getItemCount bound stops at the adapter's end. Example: first 2, last 5 and 4 items
        // visits positions 2 and 3 only.
        for (int position = Math.max(first, 0); position <= last && position < adapter.getItemCount(); position++) {
            FeedItem item = adapter.getItem(position);
            // Example: id 7 at position 2 is logged once. When it scrolls away and back, add
            // returns false and nothing is logged.
            if (item instanceof BaseClassified && impressedIds.add(item.getId())) logImpression(item.getId());
        }
    }
}

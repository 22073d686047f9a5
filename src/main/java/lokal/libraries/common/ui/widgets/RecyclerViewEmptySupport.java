/*
 * A RecyclerView that swaps visibility with a separate empty view based on the adapter's item
 * count. One observer is moved to each new adapter. Change, insert and remove notifications all
 * lead to the same check. setAdapter, setEmptyView and checkEmpty each rerun the check, so the
 * adapter and the empty view can be set in either order.
 */
package lokal.libraries.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.media.DebugLog;

public class RecyclerViewEmptySupport extends RecyclerView {

    private static final String LOG_TAG = "debug_lokal : " + RecyclerViewEmptySupport.class.getSimpleName();

    private View emptyView;

    /**
     * Remembers which adapter the observer is registered on, so that setAdapter can unregister it
     * before switching. Otherwise the old adapter would keep toggling visibility.
     */
    private Adapter observedAdapter;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            // Does nothing until both an adapter and an empty view are present.
            if (adapter != null && emptyView != null) {
                // With 0 items, the empty view is shown and this list becomes GONE. With 3 items,
                // the reverse happens.
                if (adapter.getItemCount() == 0) {
                    DebugLog.log(LOG_TAG, "adapter count is zero");
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    DebugLog.log(LOG_TAG, "adapter count is " + adapter.getItemCount());
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forces a recheck, for example after data changed without a notify call.
     */
    public void checkEmpty() {
        dataObserver.onChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Moves the empty-state observer from the previously observed adapter to the new one
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        // Runs after super.setAdapter, so getAdapter inside onChanged returns the new adapter
        // rather than the old one.
        dataObserver.onChanged();
    }

    public void setEmptyView(View view) {
        // Keeps only the first non-null view. Later calls leave it in place but still rerun the
        // check.
        if (emptyView == null) {
            this.emptyView = view;
        }
        dataObserver.onChanged();
    }
}

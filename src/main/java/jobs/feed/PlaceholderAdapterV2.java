/*
 * Renders any feed item with the item_view_placeholder_v2 layout. onCreateViewHolder wraps the
 * inflated row in a PlaceholderViewHolderV2 that gets the Context passed to the adapter.
 * onBindViewHolder hands each item to bind, which stores it and draws nothing else.
 */
package jobs.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import delegates.BaseDelegateAdapter;
import app.models.FeedItem;
import holders.BaseViewHolder;

import get.lokal.localjobs.R;

import java.util.List;

public class PlaceholderAdapterV2 extends BaseDelegateAdapter<FeedItem, FeedItem, PlaceholderAdapterV2.PlaceholderViewHolderV2> {

    private final Context context;

    public PlaceholderAdapterV2(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForViewType(FeedItem item, List<FeedItem> items, int position) {
        // Unconditional true: this delegate claims every item at every position.
        return true;
    }

    @Override
    protected void onBindViewHolder(FeedItem item, PlaceholderViewHolderV2 holder, List<Object> payloads) {
        holder.bind(item);
    }

    @Override
    protected PlaceholderViewHolderV2 onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the parent only supplies layout params and attaching the row
        // is left to the caller.
        View view = inflater.inflate(R.layout.item_view_placeholder_v2, parent, false);
        // The holder is built with the adapter's stored Context rather than parent.getContext(),
        // which served only for inflation.
        return new PlaceholderViewHolderV2(context, view);
    }

    static class PlaceholderViewHolderV2 extends BaseViewHolder<FeedItem> {

        private FeedItem item;

        PlaceholderViewHolderV2(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bind(FeedItem data) {
            this.item = data;
        }

        @Override
        public void initView(View convertView) {
        }
    }
}

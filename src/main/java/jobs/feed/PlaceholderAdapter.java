/*
 * Supplies a list delegate that renders any feed item with the item_view_placeholder layout.
 * onCreateViewHolder inflates that layout into a PlaceholderViewHolder built with the adapter's
 * own Context. onBindViewHolder then passes each item to the holder's bind, which only records it
 * in a field.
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

public class PlaceholderAdapter extends BaseDelegateAdapter<FeedItem, FeedItem, PlaceholderAdapter.PlaceholderViewHolder> {

    private final Context context;

    public PlaceholderAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isForViewType(FeedItem item, List<FeedItem> items, int position) {
        // Returns true for every item and position, so this delegate never turns an item away.
        return true;
    }

    @Override
    protected void onBindViewHolder(FeedItem item, PlaceholderViewHolder holder, List<Object> payloads) {
        holder.bind(item);
    }

    @Override
    protected PlaceholderViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent without adding it to the parent.
        View view = inflater.inflate(R.layout.item_view_placeholder, parent, false);
        // The holder receives the Context given to the adapter's constructor, not the parent's
        // Context used for inflation.
        return new PlaceholderViewHolder(context, view);
    }

    static class PlaceholderViewHolder extends BaseViewHolder<FeedItem> {

        private FeedItem item;

        PlaceholderViewHolder(Context context, View itemView) {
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

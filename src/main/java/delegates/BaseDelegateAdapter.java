package delegates;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;

import java.util.List;

/**
 * Adapter delegate for one kind of list item. A delegate says which items it shows, creates its
 * holder and binds an item with the pending payloads; each step reaches the hook the delegate
 * overrides (isJobItem, isHeaderItem or isForItem, createViewHolder, bindViewHolder, onBind, bindItem or
 * bindWithPayloads); a holder's attach and detach reach onHolderAttached and onHolderDetached.
 */
public abstract class BaseDelegateAdapter<I extends T, T, VH extends RecyclerView.ViewHolder>
        extends AbsListItemAdapterDelegate<I, T, VH> {

    @Override
    protected boolean isForViewType(@NonNull T item, @NonNull List<T> items, int position) {
        return isJobItem(item, items, position);
    }

    protected boolean isJobItem(@NonNull T item, @NonNull List<T> items, int position) {
        return isHeaderItem(item, items, position);
    }

    protected boolean isHeaderItem(@NonNull T item, @NonNull List<T> items, int position) {
        return isForItem(item, items, position);
    }

    protected boolean isForItem(@NonNull T item, @NonNull List<T> items, int position) {
        return false;
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        onHolderAttached(holder);
    }

    protected void onHolderAttached(@NonNull RecyclerView.ViewHolder holder) {
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        onHolderDetached(holder);
    }

    protected void onHolderDetached(@NonNull RecyclerView.ViewHolder holder) {
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    @NonNull
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        throw new UnsupportedOperationException(getClass().getName() + " creates no view holder");
    }

    @Override
    protected void onBindViewHolder(@NonNull I item, @NonNull VH holder, @NonNull List<Object> payloads) {
        bindViewHolder(item, holder, payloads);
    }

    protected void bindViewHolder(@NonNull I item, @NonNull VH holder, @NonNull List<Object> payloads) {
        onBind(item, holder, payloads);
    }

    protected void onBind(@NonNull I item, @NonNull VH holder, @NonNull List<Object> payloads) {
        bindItem(item, holder, payloads);
    }

    protected void bindItem(@NonNull I item, @NonNull VH holder, @NonNull List<Object> payloads) {
        bindWithPayloads(item, holder, payloads);
    }

    protected void bindWithPayloads(@NonNull I item, @NonNull VH holder, @NonNull List<Object> payloads) {
    }
}

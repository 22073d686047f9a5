package app.ads.adapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holder over a view binding that is its own LifecycleOwner for the item it shows. Each bind
 * ends the previous item's lifecycle, so LiveData observed for that item stops, and starts a
 * resumed one for the new item before the holder's bind hook runs with it.
 */
public abstract class BaseViewHolder<T, B extends ViewBinding> extends RecyclerView.ViewHolder
        implements LifecycleOwner {
    protected final B binding;
    private LifecycleRegistry lifecycleRegistry;

    public BaseViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    public B getBinding() {
        return binding;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public void bind(T item) {
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        bind(item, this);
    }

    public void bind(T item, LifecycleOwner lifecycleOwner) {
        onBind(item, lifecycleOwner);
    }

    public void onBind(T item, LifecycleOwner lifecycleOwner) {
        bindData(item, lifecycleOwner);
    }

    public void bindData(T item, LifecycleOwner lifecycleOwner) {
        bindItem(item, lifecycleOwner);
    }

    public void bindItem(T item, LifecycleOwner lifecycleOwner) {
    }

    /** Called when the holder's view is attached to the window (by the ad delegates); nothing by default. */
    public void onViewAttached() {
    }

    /** Called when the holder's view is detached from the window; nothing by default. */
    public void onViewDetached() {
    }
}

package holders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.loading.SubPositionState;
import lokal.libraries.common.api.datamodels.posts.Like;

/**
 * Base of the feed and profile list holders: keeps the screen's context and the item it shows.
 * A holder registers itself as the click listener of its views; a click reaches onViewClicked and
 * from there onViewClick. The bind, set-up and payload hooks do nothing here: each holder
 * overrides the ones its adapter calls.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final Context context;

    public BaseViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    // ---- binding one item ----

    public void bind(T item) {
    }

    public void bindItem(T item) {
        bind(item);
    }

    public void setData(T item) {
        bind(item);
    }

    public void setDataOnView(T item) {
        bind(item);
    }

    // ---- view set-up ----

    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void onBindView(View view) {
    }

    public void onBindViews(View view) {
    }

    public void onViewAttached(View view) {
    }

    public void onViewAttached() {
    }

    // ---- clicks ----

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    public void onViewClicked(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }

    // ---- partial updates sent as adapter payloads ----

    public void onLike(Like like) {
    }

    public void onLikeUpdated(Like like) {
        onLike(like);
    }

    public void updateLike(Like like) {
        onLike(like);
    }

    public void onLikeUpdated2(Like like) {
        onLike(like);
    }

    public void onUpdate(SubPositionState state) {
    }

    public void onFieldUpdate(SubPositionState state) {
        onUpdate(state);
    }

    public void updateCounters(SubPositionState state) {
        onUpdate(state);
    }

    public void onSubPositionStateChanged(SubPositionState state) {
        onUpdate(state);
    }

    public void onSubPositionUpdated(SubPositionState state) {
        onUpdate(state);
    }

    public void updateSubPosition(SubPositionState state) {
        onUpdate(state);
    }

    public void onCommentsUpdated2(SubPositionState state) {
        onUpdate(state);
    }

    // ---- playback and recycling, called by the swipe feed ----

    public void onRecycled(RecyclerView.ViewHolder holder) {
    }

    public void pause() {
    }

    public void resume() {
    }
}

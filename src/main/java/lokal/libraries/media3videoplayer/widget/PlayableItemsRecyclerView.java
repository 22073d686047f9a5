/*
 * A RecyclerView that plays at most one PlayableItem child at a time: the attached child with the
 * largest visible height fraction, if it reaches MIN_VISIBLE_FRACTION. startPlayback makes that
 * choice when scrolling comes to rest, when autoplay is switched on, and when the lifecycle owner
 * resumes. stopPlayback runs on pause or when autoplay is switched off. After setLifecycleOwner
 * registers the view as an observer, lifecycle events drive playback; destroying the owner
 * releases the attached items and unregisters the view.
 */
package lokal.libraries.media3videoplayer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that plays its most visible playable item when scrolling settles, one item at a time.
 * Playback stops while the lifecycle owner is paused and items are released when it is destroyed
 * or when they leave the window.
 */
public class PlayableItemsRecyclerView extends RecyclerView implements DefaultLifecycleObserver {

    /** The share of an item's view that must be on screen for it to play. */
    private static final float MIN_VISIBLE_FRACTION = 0.5f;

    /**
     * This flag gates starting on scroll-idle and resume only; pausing stops playback whether or
     * not it is set.
     */
    private boolean autoplayEnabled = true;
    /**
     * This value is only stored and returned; nothing in this class acts on it.
     */
    private boolean autoplayActiveBeforeLastPlayerTransition;
    private LifecycleOwner lifecycleOwner;

    public PlayableItemsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view is removed from the previous owner first, so only one lifecycle drives it. Passing
     * null just detaches it.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    public boolean isAutoplayEnabled() {
        return autoplayEnabled;
    }

    public void setAutoplayEnabled(boolean enabled) {
        autoplayEnabled = enabled;
        // The new setting takes effect at once rather than waiting for the next scroll or resume.
        if (enabled) {
            startPlayback();
        } else {
            stopPlayback();
        }
    }

    public void setVideoAutoplayActiveBeforeLastPlayerTransition(boolean active) {
        autoplayActiveBeforeLastPlayerTransition = active;
    }

    public boolean wasAutoplayActiveBeforeLastPlayerTransition() {
        return autoplayActiveBeforeLastPlayerTransition;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state triggers a choice, so nothing switches while a drag or fling is
        // still moving the list.
        if (state == SCROLL_STATE_IDLE && autoplayEnabled) {
            startPlayback();
        }
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        // Only holders that implement PlayableItem are told the view left the window.
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof PlayableItem) {
            ((PlayableItem) holder).onDetach();
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (autoplayEnabled) {
            startPlayback();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Pausing stops playback even when autoplay is off.
        stopPlayback();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // getChildCount covers attached children only, so holders that are already detached are
        // not visited here.
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof PlayableItem) {
                ((PlayableItem) holder).release();
            }
        }
        // Unregistering here means a destroyed owner no longer calls into this view.
        owner.getLifecycle().removeObserver(this);
        lifecycleOwner = null;
    }

    /** Starts the most visible playable item and stops every other one. */
    public void startPlayback() {
        PlayableItem best = null;
        // Starting at the threshold means an item needs at least half its height on screen.
        // Because of >=, a tie goes to the later child; fractions 0.6, 0.9 and 0.9 pick the third.
        float bestFraction = MIN_VISIBLE_FRACTION;
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof PlayableItem && ((PlayableItem) holder).isPlayable()) {
                float fraction = visibleFraction(((PlayableItem) holder).getAttachedView());
                if (fraction >= bestFraction) {
                    best = (PlayableItem) holder;
                    bestFraction = fraction;
                }
            }
        }
        // Every other playing item is stopped before the winner starts, so two items never play at
        // once.
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof PlayableItem && holder != best && ((PlayableItem) holder).isPlaying()) {
                ((PlayableItem) holder).stop();
            }
        }
        // An item that is already playing is left alone rather than restarted.
        if (best != null && !best.isPlaying()) {
            best.start();
        }
    }

    /** Stops every item that is playing. */
    public void stopPlayback() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof PlayableItem && ((PlayableItem) holder).isPlaying()) {
                ((PlayableItem) holder).stop();
            }
        }
    }

    private static float visibleFraction(View view) {
        // A zero height would divide by zero below, so that case counts as not visible.
        if (view == null || view.getHeight() == 0) {
            return 0f;
        }
        Rect visible = new Rect();
        // getLocalVisibleRect returns false when the view is entirely clipped.
        if (!view.getLocalVisibleRect(visible)) {
            return 0f;
        }
        // Only height is measured. For example, a 400px-tall view with 300px showing gives 0.75.
        return (float) visible.height() / view.getHeight();
    }
}

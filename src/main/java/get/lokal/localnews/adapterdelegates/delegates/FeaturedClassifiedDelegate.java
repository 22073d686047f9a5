/*
 * Renders a FeaturedData feed item as a looping ViewPager2 carousel that advances by itself. The
 * delegate keeps the latest holder in currentHolder, so host ON_PAUSE and ON_RESUME stop and
 * restart its timer; window attach and detach, and Boolean payloads, do the same for each holder.
 * InfinitePageChangeListener shifts pager positions down by one before forwarding them, and after
 * a selection lands on an edge item it jumps to the matching real item. An RxJava interval moves
 * the pager one page forward every 3 seconds, and drags and chevron taps restart it with a
 * 5-second first delay.
 */
package get.lokal.localnews.adapterdelegates.delegates;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import widget.PageIndicatorDecoration;

import app.binding3.ImageSliderBinding;


import get.lokal.localjobs.R;

import app.feed.events.FeaturedPostListener;



import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.decor.MarginDecoration;

import lokal.libraries.common.api.datamodels.comment.CommentsData;
import lokal.libraries.common.api.datamodels.featured.FeaturedData;
import lokal.libraries.common.api.datamodels.posts.Like;

import app.ads.loading.SubPositionState;
import app.ads.loading.SubPositionStateWithPosition;

import app.navigation.Logger;

import analytics.AnalyticsEventsTracker;

import featuredpager.FeaturedPagerAdapter;

import bundles.AnalyticsBundles;

import app.models.FeedItem;
import app.models.ItemWithComments;

import holders.BaseViewHolder;

/*
 * Shows the featured posts in an auto-scrolling, circular ViewPager2.
 */
public class FeaturedClassifiedDelegate
        extends AbsListItemAdapterDelegate<FeaturedData, FeedItem, FeaturedClassifiedDelegate.FeaturedViewHolder>
        implements LifecycleObserver {

    /**
     * Must be an AppCompatActivity, because each holder casts it to get the fragment manager and
     * lifecycle for its pager adapter.
     */
    private final Context context;
    private final FeaturedPostListener listener;
    /**
     * Chooses between two layouts. The card layout has one offscreen page, overlapping cards,
     * margins and no chevrons. The full layout has six offscreen pages, thumbnail parallax, a page
     * indicator and chevrons.
     */
    private final boolean compact;
    /**
     * Only the most recently created holder; lifecycle pause and resume reach that one alone, not
     * earlier holders still in use.
     */
    private FeaturedViewHolder currentHolder;

    public FeaturedClassifiedDelegate(Context context, FeaturedPostListener listener, boolean compact) {
        this.context = context;
        this.listener = listener;
        this.compact = compact;
    }

    /**
     * Stops the current holder's auto-scroll when the observed lifecycle pauses; onResume restarts
     * it with a 3-second first delay.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        Logger.debug("debug_app : FeaturedClass2Delegate", "onPause() called");
        if (currentHolder != null) {
            currentHolder.pauseAutoScroll();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        Logger.debug("debug_app : FeaturedClass2Delegate", "onResume() called");
        if (currentHolder != null) {
            currentHolder.resumeAutoScroll();
        }
    }


    /**
     * Resuming on attach and pausing on detach keeps timers running only for carousels attached to
     * the window.
     */
    @Override
    protected void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Logger.debug("debug_app : FeaturedClass2Delegate", "onViewAttachedToWindow() called with: holder = [" + holder + "]");
        if (holder instanceof FeaturedViewHolder) {
            ((FeaturedViewHolder) holder).resumeAutoScroll();
        }
    }

    @Override
    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Logger.debug("debug_app : FeaturedClass2Delegate", "onViewDetachedFromWindow() called with: holder = [" + holder + "]");
        if (holder instanceof FeaturedViewHolder) {
            ((FeaturedViewHolder) holder).pauseAutoScroll();
        }
    }

    @Override
    protected boolean isForViewType(
            FeedItem feedItem,
            List<FeedItem> items,
            int position) {
        // Claims only items that are FeaturedData and report type 6; a FeaturedData of any other
        // type is not handled here.
        return feedItem instanceof FeaturedData && feedItem.getType() == 6;
    }

    @Override
    protected void onBindViewHolder(
            FeaturedData item,
            FeaturedViewHolder holder,
            List<Object> payloads) {
        // A full bind replaces the data, while partial binds only route payloads. true pauses
        // auto-scroll and false resumes it. Like and SubPositionStateWithPosition go to the
        // holder's update hooks, and CommentsData is applied only if the holder implements
        // ItemWithComments.
        if (payloads.isEmpty()) {
            holder.setData(item);
        } else {
            for (var obj : payloads) {
                if (obj instanceof Boolean) {
                    if ((Boolean) obj) {
                        holder.pauseAutoScroll();
                    } else {
                        holder.resumeAutoScroll();
                    }
                } else if (obj instanceof Like) {
                    holder.onLikeUpdated2((Like) obj);
                } else if (obj instanceof SubPositionStateWithPosition) {
                    holder.onCommentsUpdated2((SubPositionStateWithPosition) obj);
                } else if (obj instanceof CommentsData && holder instanceof ItemWithComments) {
                    ((ItemWithComments) holder).setComments((CommentsData) obj);
                }
            }
        }
    }

    @Override
    protected FeaturedViewHolder onCreateViewHolder(ViewGroup parent) {
        var vh = new FeaturedViewHolder(context, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_featured_card2, parent, false), listener, compact);

        // Overwritten on each creation, so with several featured rows the lifecycle callbacks
        // follow the newest one.
        currentHolder = vh;
        return vh;
    }

    /**
     * Owns the pager, its adapter and the auto-scroll subscription for one featured row;
     * featuredData is null until the first non-null setData.
     */
    static class FeaturedViewHolder extends BaseViewHolder<FeaturedData> {

        private final boolean compact;
        /**
         * Built here with the home_screen name rather than injected; used for chevron tap events.
         */
        AnalyticsEventsTracker analytics;
        private FeaturedPostListener listener;
        private ImageSliderBinding binding;
        private FeaturedPagerAdapter adapter;
        private FeaturedData featuredData;
        /**
         * Non-null and not disposed means auto-scroll is running.
         */
        private Disposable autoScrollDisposable;

        public FeaturedViewHolder(Context context, View view, FeaturedPostListener listener, boolean compact) {
            super(context, view);
            Logger.debug("debug_app : FeaturedClass2Delegate", "FeaturedViewHolder: " + compact);
            this.listener = listener;
            this.compact = compact;
            binding = ImageSliderBinding.bind(view);
            analytics = new AnalyticsEventsTracker("home_screen");
            // The adapter starts empty; setData fills it.
            adapter = new FeaturedPagerAdapter(((AppCompatActivity) context).getSupportFragmentManager(),
                    ((AppCompatActivity) context).getLifecycle(), new ArrayList<>(), compact);

            binding.viewPager.setAdapter(adapter);
            // The wrapper sees raw pager positions and forwards them to the callback below,
            // shifted down by one.
            InfinitePageChangeListener infinitePageChangeListener = new InfinitePageChangeListener(binding.viewPager);
            infinitePageChangeListener.setDelegate(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    // A user drag cancels the running timer and starts a new one whose first tick
                    // comes 5 seconds later instead of 3.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        pauseAutoScroll();
                        // Resume the auto scrolls only after some time.
                        startAutoScroll(5000, adapter.getItemCount(), 3000);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    Logger.debug("debug_app : FeaturedClass2Delegate",
                            "onPageSelected() called with: position = [" + position
                                    + "] , viewpager item: " + binding.viewPager.getCurrentItem());
                    // With 3 results, pager items 0 and 4 arrive here as -1 and 3. Both are edge
                    // items and are skipped; the wrap jump that follows reports the matching real
                    // index instead.
                    if (position == -1 || position == featuredData.getResults().size()) {
                        return;
                    }
                    Logger.debug("debug_app : FeaturedClass2Delegate",
                            "onPageSelected() called with: position = [" + position + "] , " +
                                    "viewpager item: " + binding.viewPager.getCurrentItem());
                    listener.onFeaturedPostPositionChanged(position, featuredData.getResults().size(),
                            adapter.getItemAt(position));
                }
            });

            binding.viewPager.registerOnPageChangeCallback(infinitePageChangeListener);
            if (compact) {
                binding.viewPager.setOffscreenPageLimit(1);
                binding.viewPager.setPageTransformer(new CardOverlapPageTransformer(context));
                binding.viewPager.addItemDecoration(new MarginDecoration(context, R.dimen.classified_featured_post_margin));
            } else {
                binding.viewPager.setOffscreenPageLimit(6);
                binding.viewPager.setPageTransformer(new ThumbnailPageTransformer(R.id.featured_card_container));
                binding.viewPager.addItemDecoration(new PageIndicatorDecoration());
            }
        }


        @Override
        public void setData(FeaturedData featuredData) {
            Logger.debug("debug_app : FeaturedClass2Delegate", "setDataOnView() called with: featuredData = [" + featuredData + "]");
            // A null item leaves the previous data and the running timer untouched.
            if (featuredData == null) {
                return;
            }
            this.featuredData = featuredData;
            adapter.setItems(featuredData.getResults());
            // Moves without animation to pager item 1, the first real result, after the new items
            // are set.
            binding.viewPager.setCurrentItem(1, false);
            // Does nothing if a timer is already running, so rebinding does not stack timers.
            startAutoScroll(3000, adapter.getItemCount(), 3000);

            // The holder is the click listener for the pager and both chevrons; onViewClicked
            // tells them apart by view id.
            binding.viewPager.setOnClickListener(this);
            binding.leftClick.setOnClickListener(this);
            binding.rightClick.setOnClickListener(this);

            if (compact) {
                binding.leftClick.setVisibility(View.GONE);
                binding.rightClick.setVisibility(View.GONE);
            } else {
                // Chevrons show only with more than one real item, not counting the edge items the
                // adapter holds.
                binding.leftClick.setVisibility(featuredData.getResults().size() > 1 ? View.VISIBLE : View.GONE);
                binding.rightClick.setVisibility(featuredData.getResults().size() > 1 ? View.VISIBLE : View.GONE);
            }
        }

        private void startAutoScroll(int initialDelay, int itemCount,
                                     long delayBetweenEachAutoScrollInMillis) {
            // A live subscription means auto-scroll is already running; callers that want new
            // delays call pauseAutoScroll first, as the drag handler and scrollPage do.
            if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
                return;
            }

            // Start the auto scroll after some time
            autoScrollDisposable = Observable.interval(initialDelay, delayBetweenEachAutoScrollInMillis, TimeUnit.MILLISECONDS)
                    .map(v -> v.intValue() % itemCount + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Integer>() {
                        // observeOn delivers each tick on the main thread. Each tick advances one
                        // page from the current item, ignoring the emitted number, so a move the
                        // user made is continued rather than undone. With delays of 3000 and 3000,
                        // for example, the pager moves at 3 s, 6 s and 9 s.
                        @Override
                        public void onNext(Integer integer) {
                            Logger.debug("debug_app : FeaturedClass2Delegate", "onNext() called with: integer = [" + integer + "]");
                            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                        }

                        @Override
                        public void onError(Throwable e) {}

                        @Override
                        public void onComplete() {}
                    });
        }


        /**
         * Uses the same 3-second first delay and 3-second period as setData.
         */
        private void resumeAutoScroll() {
            startAutoScroll(3000, adapter.getItemCount(), 3000);
        }

        /**
         * Disposing ends the interval; the disposed reference stays, and startAutoScroll sees
         * isDisposed() and creates a new subscription.
         */
        private void pauseAutoScroll() {
            if (autoScrollDisposable != null) {
                autoScrollDisposable.dispose();
            }
        }

        @Override
        public void onLikeUpdated2(Like like) {
        }

        @Override
        public void onCommentsUpdated2(SubPositionState state) {

        }

        /**
         * Moves one page with animation, then restarts auto-scroll with a 5-second first delay so
         * it does not move again right away.
         */
        public void scrollPage(boolean forward) {
            pauseAutoScroll();
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + (forward ? 1 : -1));
            startAutoScroll(5000, adapter.getItemCount(), 3000);
        }


        @Override
        public void onViewClicked(View v) {
            // Chevron taps log tap_chevron with their direction and move by one page; a tap on the
            // pager reports this row's adapter position and the result under the current page.
            int id = v.getId();
            if (id == R.id.left_click) {
                Bundle bundle = AnalyticsBundles.forChevron(null, "left");
                analytics.track("tap_chevron", bundle);
                scrollPage(false);
            } else if (id == R.id.right_click) {
                Bundle bundle = AnalyticsBundles.forChevron(null, "right");
                analytics.track("tap_chevron", bundle);
                scrollPage(true);
            } else if (id == R.id.viewpager) {
                // The pager item index is shifted down by one for the leading edge item to get the
                // results index.
                listener.onFeaturedPostClicked(
                        getAdapterPosition(), featuredData.getResults()
                                .get(binding.viewPager.getCurrentItem() - 1),
                        compact);
            }
        }
    }

    /*
     * Makes the pager circular: the first and last positions are edge items,
     * and landing on one of them jumps to the matching item at the other end.
     */
    static class InfinitePageChangeListener extends ViewPager2.OnPageChangeCallback {

        private final ViewPager2 viewPager;
        /**
         * Receives every event with positions shifted down by one; until setDelegate is called it
         * is null and events are dropped.
         */
        private ViewPager2.OnPageChangeCallback delegate;

        public InfinitePageChangeListener(ViewPager2 viewPager2) {
            this.viewPager = viewPager2;
            // Start on the first real item instead of the leading edge item.
            this.viewPager.setCurrentItem(1, false);
        }

        /**
         * Example: with 5 pager items, maxPosition is 4. Landing on 0 jumps to 3 and landing on 4
         * jumps to 1, both without animation; other positions do nothing.
         */
        private void wrapToEdge(int position) {
            int maxPosition = viewPager.getAdapter()
                    .getItemCount() - 1;

            // The edge items wrap back to the last and first real items.
            if (position == 0) {
                viewPager.setCurrentItem(maxPosition - 1, false);
            } else if (position == maxPosition) {
                viewPager.setCurrentItem(1, false);
            }
        }

        private void scheduleWrap(int position) {
            // The jump runs 300 ms after selection, through the pager's handler, and uses the
            // position captured at selection time rather than the item that is current by then.
            viewPager.postDelayed(() -> wrapPosition(position), 300);
        }

        private void dispatchScrollState(int state) {
            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }
        }

        private void dispatchScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegate != null) {
                // Scroll positions get the same minus-one shift as selections, so the delegate
                // sees a single index space.
                delegate.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
            }
        }

        private void dispatchSelected(int position) {
            if (delegate != null) {
                delegate.onPageSelected(position - 1);
            }
        }

        private void wrapPosition(int position) {
            wrapToEdge(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            dispatchScrollState(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            dispatchScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // The jump is queued before dispatch, so the delegate first gets the edge position and
            // later the selection caused by the jump.
            scheduleWrap(position);
            dispatchSelected(position);
        }

        public void setDelegate(ViewPager2.OnPageChangeCallback dp) {
            this.delegate = dp;
        }
    }

    static class ThumbnailPageTransformer implements ViewPager2.PageTransformer {

        /**
         * Never reassigned, so offset stays 0 and the scale b computed in transformPage is always
         * 1.
         */
        private int offset = 0;
        private float parallaxFactor = 0.6f;
        private final int containerId;

        public ThumbnailPageTransformer(int containerId) {
            this.containerId = containerId;
        }

        @Override
        public void transformPage(View page, float position) {
            // Pages without a thumbnail view are left untouched.
            if (page.findViewById(R.id.thumbnail) == null) {
                return;
            }
            // Within one page of centre, the thumbnail moves against the page by 60% of its width;
            // for a 1000 px page at position 0.5, translationX is -300 px. Pages farther away have
            // the thumbnail offset reset to 0.
            if (position > -1.0f && position < 1.0f) {
                float d = page.getWidth();
                page.findViewById(R.id.thumbnail).setTranslationX(
                        -(d * position * parallaxFactor));
                float b = ((float) page.getWidth() - offset)
                        / page.getWidth();
                if (position == 0) {
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                } else {
                    page.setScaleX(b);
                    page.setScaleY(b);
                }
            } else {
                page.findViewById(R.id.thumbnail).setTranslationX(0);
            }
        }
    }

    static class CardOverlapPageTransformer implements ViewPager2.PageTransformer {

        int marginPx;
        int nextItemVisibleWidthPx;

        public CardOverlapPageTransformer(Context context) {
            // Both dimensions are read once, in pixels, when the transformer is built.
            marginPx = context.getResources().getDimensionPixelOffset(R.dimen.classified_featured_post_margin);
            nextItemVisibleWidthPx = context.getResources()
                    .getDimensionPixelOffset(R.dimen.classified_featured_next_item_visible_width);
        }

        /**
         * Example: with a 16 px margin and a 40 px visible width, the page at position 1 shifts
         * left by 56 px and the page at -1 shifts right by 56 px.
         */
        @Override
        public void transformPage(View page, float position) {
            // Shift the pages so that part of the next item stays visible.
            page.setTranslationX(-(marginPx + nextItemVisibleWidthPx) * position);
        }
    }
}

/*
 * Shows a FeaturedData feed item in a RecyclerView as a horizontally paging card carousel that
 * loops endlessly and advances on a timer. The delegate creates and binds FeaturedCardViewHolder
 * and routes partial-update payloads to it: visibility flags, likes, sub-position states and
 * comments. It also pauses or resumes the holder's auto-scroll when the holder attaches or
 * detaches, and when the observed lifecycle pauses or resumes. Inside the holder,
 * InfiniteLoopPageCallback moves the ViewPager2 off its edge copy pages and passes shifted real
 * indices to a callback. That callback reports page changes to the listener and restarts the timer
 * after a drag. The isClassifiedFeatured flag picks one of two layouts: a peek layout showing part
 * of the next card, or a parallax-and-scale layout with a page indicator.
 */
package get.lokal.localnews.adapterdelegates.delegates;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;

import analytics.AnalyticsEventsTracker;

import bundles.AnalyticsBundles;

import app.binding3.ImageCarouselBinding;

import logging.DebugLogger;

import featuredpager.FeaturedPagerAdapter;

import app.models.FeedItem;
import app.models.ItemWithComments;

import get.lokal.localjobs.R;

import widget.PageIndicatorDecoration;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.feed.events.FeaturedPostListener;

import app.navigation.Logger;

import lokal.libraries.common.api.datamodels.comment.CommentsData;
import lokal.libraries.common.api.datamodels.featured.FeaturedData;
import lokal.libraries.common.api.datamodels.posts.Like;

import app.ads.loading.SubPositionState;
import app.ads.loading.SubPositionStateWithPosition;

import app.ui.decor.MarginDecoration;

import io.reactivex.disposables.Disposable;


import holders.BaseViewHolder;


public class FeaturedPostDelegate
        extends AbsListItemAdapterDelegate<FeaturedData, FeedItem,
        FeaturedPostDelegate.FeaturedCardViewHolder> implements LifecycleEventObserver {
    /**
     * Passed to every holder as isSingleCard, where it selects the peek layout and hides the
     * chevrons.
     */
    private final boolean isClassifiedFeatured;
    /**
     * One flag for the whole delegate, set by the most recent attach or detach of any holder.
     * ON_RESUME reads it.
     */
    private boolean isAttached = false;
    private boolean isPreviouslyVisible = false;
    private final FeaturedPostListener listener;
    private final Context context;
    /**
     * Holds only the most recently created holder, so lifecycle pause and resume reach that holder
     * alone.
     */
    private FeaturedCardViewHolder currentHolder;

    public FeaturedPostDelegate(Context context, LifecycleOwner viewLifecycleOwner, FeaturedPostListener sheetComponent, boolean isClassifiedFeatured) {
        this.context = context;
        this.listener = sheetComponent;
        this.isClassifiedFeatured = isClassifiedFeatured;
        // With no owner, only attach/detach events and Boolean payloads start or stop the timer.
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @Override
    protected boolean isForViewType(FeedItem item, List<FeedItem> items, int position) {
        // Matches only FeaturedData items whose type code is 6.
        return (item instanceof FeaturedData && item.getType() == 6);
    }

    @Override
    protected void onBindViewHolder(FeaturedData item, FeaturedCardViewHolder holder, List<Object> payload) {
        // A non-empty payload is a partial update: each entry is dispatched by its class and the
        // full bind is skipped.
        if (!payload.isEmpty()) {
            for (Object subPayload : payload) {
                if (subPayload instanceof Boolean) {
                    // Stored on the delegate rather than the holder. False stops the timer and
                    // true restarts it with a 3 s delay.
                    isPreviouslyVisible = (boolean) subPayload;
                    DebugLogger.log("debug_newsfeed : FeaturedPostDelegate isPreviouslyVisible " + isPreviouslyVisible);
                    if (!isPreviouslyVisible) {
                        holder.pauseAutoScroll();
                    } else {
                        holder.resumeAutoScroll();
                    }
                } else if (subPayload instanceof Like) {
                    holder.onLikeUpdated((Like) subPayload);
                } else if (subPayload instanceof SubPositionStateWithPosition) {
                    holder.onSubPositionStateChanged((SubPositionStateWithPosition) subPayload);
                } else if (subPayload instanceof CommentsData && holder instanceof ItemWithComments) {
                    ((ItemWithComments) holder).setComments((CommentsData) subPayload);
                }
            }
        } else {
            // An empty payload means a full bind, which reloads the pages and resets the pager to
            // the first real card.
            holder.bind(item);
        }
    }

    @Override
    protected FeaturedCardViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each new holder replaces the previous one in currentHolder.
        currentHolder = new FeaturedCardViewHolder(context, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_classified_featured_card, parent, false), listener, isClassifiedFeatured);
        return currentHolder;
    }

    @Override
    protected void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        isAttached = true;
        Logger.log("debug_newsfeed : FeaturedPostDelegate", "onViewAttachedToWindow() called with: holder = [" + holder + "]");

        if (holder instanceof FeaturedCardViewHolder) {
            ((FeaturedCardViewHolder) holder).resumeAutoScroll();
        }
    }

    @Override
    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        isAttached = false;
        Logger.log("debug_newsfeed : FeaturedPostDelegate", "onViewDetachedFromWindow() called with: holder = [" + holder + "]");

        if (holder instanceof FeaturedCardViewHolder) {
            ((FeaturedCardViewHolder) holder).pauseAutoScroll();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Logger.log("debug_newsfeed : FeaturedPostDelegate", event.toString() + " isClassifiedFeaturedPost " + isClassifiedFeatured);

        switch (event) {
            case ON_RESUME:
                // Resumes only when attached, so a carousel scrolled off screen stays still when
                // the screen returns. Pause below needs no such check.
                if (currentHolder != null && isAttached) {
                    currentHolder.resumeAutoScroll();
                }
                break;
            case ON_PAUSE:
                if (currentHolder != null) {
                    currentHolder.pauseAutoScroll();
                }
                break;
        }
    }

    // Moves the thumbnail with a parallax offset and shrinks pages that are not centred.
    static class ThumbnailScalePageTransformer implements ViewPager2.PageTransformer {
        private final int thumbnailId;
        private int peekOffset = 0;
        private float parallaxFactor = 0.6f;

        public ThumbnailScalePageTransformer(int thumbnailId) {
            this.thumbnailId = thumbnailId;
        }

        @Override
        public void transformPage(View page, float position) {
            // Pages without a thumbnail view are left untouched.
            if (page.findViewById(R.id.thumbnail) == null) return;
            // Covers pages that are partly on screen. The thumbnail moves against the swipe: width
            // 1000 at position 0.5 gives a shift of -300 px.
            if (position > -1 && position < 1) {
                int pageWidth = page.getWidth();
                page.findViewById(R.id.thumbnail).setTranslationX(-pageWidth * position * parallaxFactor);
                // Shrinks off-centre pages by peekOffset pixels of width relative to the page
                // width; the centred page keeps full scale.
                float scaleFactor = (page.getWidth() - peekOffset) / (float) page.getWidth();
                if (position == 0) {
                    page.setScaleX(1.0f);
                    page.setScaleY(1.0f);
                } else {
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                }
            } else {
                // Pages fully off screen get their shift reset, so a recycled page starts
                // unshifted.
                page.findViewById(R.id.thumbnail).setTranslationX(0);
            }
        }
    }

    // Endless paging: the first and last pages are copies, so reaching either jumps back to the
    // matching real page; positions passed on to the delegate are shifted by one.
    static class InfiniteLoopPageCallback extends ViewPager2.OnPageChangeCallback {
        private final ViewPager2 viewPager;
        private ViewPager2.OnPageChangeCallback callback;

        public InfiniteLoopPageCallback(ViewPager2 viewPager) {
            this.viewPager = viewPager;
            // Starts on index 1, the first real page, so a copy page exists on the left for
            // backward swipes.
            this.viewPager.setCurrentItem(1, false);
        }

        private void jumpIfAtEdge(int position) {
            int totalItems = viewPager.getAdapter().getItemCount();
            // With 5 adapter items (3 real cards plus two copies), landing on 0 jumps to 3 and
            // landing on 4 jumps to 1, both without animation.
            if (position == 0) {
                viewPager.setCurrentItem(totalItems - 2, false);
            } else if (position == totalItems - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }

        private void scheduleEdgeCheck(final int position) {
            // Runs 300 ms later on the pager's UI thread, using the position that was selected at
            // that time.
            viewPager.postDelayed(() -> checkEdgeJump(position), 300);
        }

        private void forwardScrollState(int state) {
            if (callback != null) {
                callback.onPageScrollStateChanged(state);
            }
        }

        private void forwardPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (callback != null) {
                // Subtracts one so the delegate sees result indices: the leading copy becomes -1
                // and the trailing copy becomes the result count.
                callback.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
            }
        }

        private void forwardPageSelected(int position) {
            if (callback != null) {
                callback.onPageSelected(position - 1);
            }
        }

        private void checkEdgeJump(int position) {
            jumpIfAtEdge(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            forwardScrollState(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            forwardPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // The edge check is queued before forwarding, so the delegate first sees the copy
            // page's shifted index and later the real one.
            scheduleEdgeCheck(position);
            forwardPageSelected(position);
        }

        public void setDelegate(ViewPager2.OnPageChangeCallback callback) {
            this.callback = callback;
        }
    }

    // Shifts pages so that part of the next card stays visible.
    static class PeekPageTransformer implements ViewPager2.PageTransformer {
        /**
         * Pixel sizes read once from dimension resources.
         */
        int pageMarginPx;
        int nextVisibleWidthPx;

        public PeekPageTransformer(Context context) {
            pageMarginPx = context.getResources().getDimensionPixelOffset(R.dimen.classified_featured_post_margin);
            nextVisibleWidthPx = context.getResources().getDimensionPixelOffset(R.dimen.classified_featured_next_item_visible_width);
        }

        @Override
        public void transformPage(View page, float position) {
            // Each page is shifted left in proportion to its position. With a 16 px margin and 40
            // px visible width, the next page at position 1 moves -56 px.
            page.setTranslationX(-(pageMarginPx + nextVisibleWidthPx) * position);
        }
    }

    static class FeaturedCardViewHolder extends BaseViewHolder<FeaturedData> {
        private final ImageCarouselBinding binding;
        private final FeaturedPagerAdapter adapter;
        private final FeaturedPostListener listener;
        private final boolean isSingleCard;
        private final boolean isLoopEnabled = true;
        /**
         * Null before the first start. While it is non-null and not disposed, a timer is running.
         */
        private Disposable autoScrollDisposable;
        /**
         * Set by bind and read when pages change and when the pager is clicked.
         */
        private FeaturedData featuredData;
        AnalyticsEventsTracker analytics;

        public FeaturedCardViewHolder(Context context, View itemView, FeaturedPostListener listener, boolean isSingleCard) {
            super(context, itemView);
            this.listener = listener;
            this.isSingleCard = isSingleCard;

            analytics = new AnalyticsEventsTracker("home_screen");
            binding = ImageCarouselBinding.bind(itemView);

            // The context must be an AppCompatActivity, since its fragment manager and lifecycle
            // host the pages. The adapter stays empty until bind.
            adapter = new FeaturedPagerAdapter(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), ((androidx.appcompat.app.AppCompatActivity) context).getLifecycle(), new ArrayList<>(), isSingleCard);
            binding.viewPager.setAdapter(adapter);

            // Creating the callback already moves the pager to index 1.
            InfiniteLoopPageCallback scrollListener = new InfiniteLoopPageCallback(binding.viewPager);
            scrollListener.setDelegate(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    // State 1 is ViewPager2's dragging state. A drag stops the timer and restarts
                    // it with a 5 s first delay, then every 3 s.
                    if (state == 1) {
                        pauseAutoScroll();
                        startAutoScroll(5 * 1000, adapter.getItemCount(), 3 * 1000);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    Logger.log("debug_newsfeed : FeaturedPostDelegate", "onPageSelected() called with: position = [" + position + "] , viewpager item: " + binding.viewPager.getCurrentItem());
                    // Indices -1 and the result count are the copy pages. With 3 results, pages 0
                    // and 4 arrive as -1 and 3 and are not reported; the edge jump then selects
                    // the real page, which is reported.
                    if (position != -1 && position != featuredData.getResults().size()) {
                        listener.onFeaturedPostPositionChanged(position, featuredData.getResults().size(), adapter.getItemAt(position));
                    }
                }
            });
            binding.viewPager.registerOnPageChangeCallback(scrollListener);

            // The single-card mode keeps one page off screen on each side for the peek effect. The
            // carousel mode keeps six pages off screen.
            if (isSingleCard) {
                binding.viewPager.setOffscreenPageLimit(1);
                binding.viewPager.setPageTransformer(new PeekPageTransformer(context));
                binding.viewPager.addItemDecoration(new MarginDecoration(context, R.dimen.classified_featured_post_margin));
            } else {
                binding.viewPager.setOffscreenPageLimit(6);
                binding.viewPager.setPageTransformer(new ThumbnailScalePageTransformer(R.id.featured_card_container));
                binding.viewPager.addItemDecoration(new PageIndicatorDecoration());
            }
        }

        // Advances the pager periodically; does nothing while a previous timer is still running.
        private void startAutoScroll(int initialDelay, int size, long repeatInterval) {
            // A running timer is kept as it is, so callers that want new delays must pause first.
            if (autoScrollDisposable != null && !autoScrollDisposable.isDisposed()) {
                return;
            }
            // The first tick comes after initialDelay and then one every repeatInterval
            // milliseconds. Ticks are observed on the main thread because they change the pager.
            autoScrollDisposable = Observable.interval(initialDelay, repeatInterval, TimeUnit.MILLISECONDS)
                    .map(position -> position.intValue() % size + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            // Each tick moves one page forward with animation;
                            // InfiniteLoopPageCallback handles the wrap at the end.
                            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

        private void resumeAutoScroll() {
            // Uses a 3 s first delay and a 3 s interval; does nothing if a timer is already
            // running.
            startAutoScroll(3 * 1000, adapter.getItemCount(), 3 * 1000);
        }

        private void pauseAutoScroll() {
            if (autoScrollDisposable != null) {
                // The disposable stays non-null, but isDisposed lets the next startAutoScroll
                // create a fresh timer.
                autoScrollDisposable.dispose();
            }
        }

        @Override
        public void onViewClicked(View v) {
            Bundle fbBundle;
            switch (v.getId()) {
                case R.id.viewpager:
                    // The pager index includes the leading copy page while the results list does
                    // not, so it is shifted back by one and copy pages wrap onto their real cards.
                    int resultCount = featuredData.getResults().size();
                    // With 3 results, pager index 0 gives (0 - 1 + 3) % 3 = 2, the last card;
                    // index 4 gives 0, the first card.
                    int resultIndex = (binding.viewPager.getCurrentItem() - 1 + resultCount) % resultCount;
                    listener.onFeaturedPostClicked(getAdapterPosition(), featuredData.getResults().get(resultIndex), isSingleCard);
                    break;
                case R.id.left_click:
                    // Logs a tap_chevron event carrying the direction before moving the card.
                    fbBundle = AnalyticsBundles.createBundle(null, "left");
                    analytics.trackEvent("tap_chevron", fbBundle);
                    scrollCard(false);
                    break;
                case R.id.right_click:
                    fbBundle = AnalyticsBundles.createBundle(null, "right");
                    analytics.trackEvent("tap_chevron", fbBundle);
                    scrollCard(true);
                    break;
            }
        }

        @Override
        public void onLikeUpdated(Like like) {

        }

        @Override
        public void onSubPositionStateChanged(SubPositionState state) {

        }

        public void scrollCard(boolean next) {
            // Pausing first is required because startAutoScroll ignores calls while a timer runs.
            // The restart uses a 5 s first delay after the manual move.
            pauseAutoScroll();
            int newIndex = binding.viewPager.getCurrentItem();
            if (next) newIndex++;
            else newIndex--;
            binding.viewPager.setCurrentItem(newIndex);
            startAutoScroll(5 * 1000, adapter.getItemCount(), 3 * 1000);
        }

        @Override
        public void bind(FeaturedData data) {
            // A null item leaves the previous pages and data in place.
            if (data == null) {
                return;
            }
            featuredData = data;
            adapter.setItems(data.getResults());
            // The jump to the first real card is not animated, so the leading copy page is never
            // shown on bind.
            binding.viewPager.setCurrentItem(1, false);
            // A timer left over from an earlier bind keeps its timing.
            startAutoScroll(3 * 1000, adapter.getItemCount(), 3 * 1000);
            binding.viewPager.setOnClickListener(this);
            binding.leftClick.setOnClickListener(this);
            binding.rightClick.setOnClickListener(this);

            // Chevrons are hidden in single-card mode, and otherwise whenever the adapter holds at
            // most one page.
            if (isSingleCard) {
                binding.leftClick.setVisibility(View.GONE);
                binding.rightClick.setVisibility(View.GONE);
            } else {
                binding.leftClick.setVisibility(adapter.getItemCount() <= 1 ? View.GONE : View.VISIBLE);
                binding.rightClick.setVisibility(adapter.getItemCount() <= 1 ? View.GONE : View.VISIBLE);
            }
        }
    }
}

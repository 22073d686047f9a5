/*
 * Shows a header banner row in a feed list as a horizontal pager of creatives that advances itself
 * on a timer. The delegate matches feed items, creates and binds a BannerViewHolder, and keeps the
 * most recently created holder so that lifecycle events can pause and resume its auto-scroll. The
 * holder sorts the banner's cards, rebuilds the pager decorations, and runs an Rx interval whose
 * ticks are mapped to page indexes. Disposing that subscription is how scrolling pauses, and
 * scheduling a new one is how it resumes.
 */
package get.lokal.localnews.adapterdelegates.delegates

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding3.BannerListBinding
import app.models.FeedItem
import app.analytics4.CreativeType
import app.media.DebugLog
import feed.article.CreativePagerAdapter
import get.lokal.localjobs.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import lokal.libraries.common.api.datamodels.ads.Creative
import lokal.libraries.common.api.datamodels.jobs.HeaderBanner
import widget.PageIndicatorDecoration
import decoration.ItemSpacingDecoration
import java.util.concurrent.TimeUnit

/**
 * Registers itself with the owner's lifecycle at construction; with a null owner, only the e and f
 * callbacks pause and resume scrolling.
 */
class ClassifiedHeaderBannerDelegate(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner?
) : AbsListItemAdapterDelegate<HeaderBanner, FeedItem, ClassifiedHeaderBannerDelegate.BannerViewHolder>(), LifecycleEventObserver {
    /**
     * Set true by e and false by f; ON_RESUME restarts scrolling only while this is true, so a
     * holder last passed to f is not restarted when the screen comes back.
     */
    private var resumed = false
    /**
     * Holds only the last holder created by d, so lifecycle events reach that one holder even if
     * several were created.
     */
    private var currentHolder:BannerViewHolder? = null

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        resumed = true
        if (holder is BannerViewHolder) {
            holder.resumeAutoScroll()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        resumed = false
        if (holder is BannerViewHolder) {
            holder.pauseAutoScroll()
        }
    }


    // 1048 is the feed item type of the classified header banner
    override fun isForViewType(
        item: FeedItem,
        items: MutableList<FeedItem>,
        position: Int
    ): Boolean = item.type == 1048

    override fun onBindViewHolder(
        item: HeaderBanner,
        viewHolder: BannerViewHolder,
        payloads: List<Any>
    ) {
        // Non-empty payloads are ignored, so partial updates leave the current cards and timer as
        // they are.
        if (payloads.isEmpty()) viewHolder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): BannerViewHolder =
        BannerViewHolder(
            context,
            BannerListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).also {
            currentHolder = it
        }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        DebugLog.logDebug("JobPromotedPostsListDel",event.toString())
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (resumed) {
                    currentHolder?.resumeAutoScroll()
                }

            }
            Lifecycle.Event.ON_PAUSE -> {
                currentHolder?.pauseAutoScroll()

            }
            else -> {}
        }
    }

    class BannerViewHolder(
        private val itemContext: Context,
        private val binding: BannerListBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Requires itemContext to be an AppCompatActivity; any other Context throws
         * ClassCastException here, when the holder is created.
         */
        private val pagerAdapter = CreativePagerAdapter(
            (itemContext as AppCompatActivity).supportFragmentManager,
            itemContext.lifecycle, mutableListOf(), CreativeType.CREATIVE_IMAGES
        )

        /**
         * Non-null and not disposed while a timer is running; scheduleAutoScroll checks this so
         * repeated bind or resume calls never start a second timer.
         */
        private var autoScrollDisposable: Disposable? = null

        private val initialDelay = 1000
        private val intervalDelay = 3000
        private var banner: HeaderBanner? = null
        private val autoScrollEnabled: Boolean = true

        private val pageListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // A user drag disposes the running timer and starts a fresh one with a 1000 ms
                // first delay; the fresh interval continues from the page shown when it starts.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    pauseAutoScroll()
                    scheduleAutoScroll(initialDelay, pagerAdapter.itemCount, intervalDelay.toLong())
                }
            }
        }

        init {
            binding.viewPager.apply {
                // Keeps one page on each side of the current one laid out.
                offscreenPageLimit = 1
                registerOnPageChangeCallback(pageListener)
            }
        }

        fun bind(banner: HeaderBanner?) {
            this.banner = banner
            updateDecorations()
            pagerAdapter.setItems(banner?.bannerCards?.sortedWith(CreativeOrderComparator())
                .orEmpty())
            binding.viewPager.adapter = pagerAdapter
            // Swiping stays off unless the banner has at least two cards.
            binding.viewPager.isUserInputEnabled = false
            // Scheduled after the adapter is set; here the first tick comes after 3000 ms, the
            // same as the interval.
            pauseAutoScroll()
            scheduleAutoScroll(intervalDelay, pagerAdapter.itemCount, intervalDelay.toLong())
            val size = banner?.bannerCards?.size  ?: 0
            if (size > 1) {
                binding.viewPager.isUserInputEnabled = true
            }
        }

        private fun scheduleAutoScroll(
            initialDelay: Int,
            pageCount: Int,
            intervalDelay: Long
        ) {
            // With zero or one card there is nothing to rotate, so no timer is started.
            val size = banner?.bannerCards?.size ?: 0
            if (size <= 1) {
                return

            }

            if (!autoScrollEnabled) {
                return

            }
            // An active subscription returns early; after pauseAutoScroll disposes it, isDisposed
            // is true and a new one can start.
            if (autoScrollDisposable != null && !autoScrollDisposable!!.isDisposed) {
                return

            }
            val ageNumberMapper = PageNumberMapper(pageCount)
            val startPage = binding.viewPager.currentItem
            autoScrollDisposable =
                Observable.interval(initialDelay.toLong(), intervalDelay, TimeUnit.MILLISECONDS)
                    .map { ageNumberMapper.toPageNumber(it + startPage + 1) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableObserver<Int>() {
                        override fun onNext(t: Int) {
                            if (t != null) {
                                // t is (tick + start page + 1) % pageCount + 1, so t - 1 cycles
                                // through 0 to pageCount - 1 starting at the page after the one
                                // shown when the timer was scheduled.
                                binding.viewPager.currentItem = (t - 1)
                            }
                        }

                        override fun onError(t: Throwable) {}
                        override fun onComplete() = Unit
                    })
        }

        class PageNumberMapper(private val pageCount: Int) {
            fun toPageNumber(l: Long) = l.toInt() % pageCount + 1
        }

        private fun updateDecorations() {
            binding.viewPager.apply {
                val existingItemDecorations = itemDecorationCount
                // Index 0 is removed on each pass because the remaining indexes shift down after
                // every removal; this clears all earlier decorations so rebinding does not stack
                // them.
                for (x in 0..< existingItemDecorations) removeItemDecorationAt(0)
                val size = banner?.bannerCards?.size  ?: 0
                // Page indicator dots are added only when there is more than one card.
                if (size > 1) {
                    addItemDecoration(ItemSpacingDecoration(context, R.dimen.dp_8, R.dimen.dp_24))
                    addItemDecoration(
                        PageIndicatorDecoration(
                            context, R.dimen.dp_6, R.dimen.dp_4,
                            R.dimen.dp_16,
                            R.color.divider_200,
                            R.color.title_light_800,
                            false
                        )
                    )

                } else {
                    addItemDecoration(ItemSpacingDecoration(context, R.dimen.dp_8, R.dimen.dp_0))
                }
            }
        }

        /**
         * Sorts by ascending orderId; sortedWith is stable, so cards with equal orderId keep their
         * incoming order.
         */
        class CreativeOrderComparator : Comparator<Creative> {
            override fun compare(
                a: Creative,
                b: Creative
            ) = compareValues(a.orderId, b.orderId)
        }

        /**
         * Restarts with a 3000 ms first delay; does nothing if a timer is already running or the
         * banner has fewer than two cards.
         */
        fun resumeAutoScroll() {
            scheduleAutoScroll(intervalDelay, pagerAdapter.itemCount, intervalDelay.toLong())

        }

        /**
         * Leaves the disposed subscription in place, which scheduleAutoScroll treats as stopped.
         */
        fun pauseAutoScroll() {
            autoScrollDisposable?.dispose()
        }

    }
}

/*
 * Supplies the feed adapter with a row that shows promoted jobs as a horizontal, auto-scrolling
 * pager of JobDetailFragment pages. The delegate claims matching feed items, creates a
 * PromotedViewHolder and remembers the latest one, so pause and resume events from the lifecycle
 * owner reach that holder. The holder owns one pager adapter and one RxJava interval subscription.
 * bind fills the pager and starts the timer, while detach and pause dispose it, and a drag
 * disposes and restarts it. Auto-scroll runs only when more than one job is bound, and ON_RESUME
 * restarts it only while the holder is attached.
 */
package get.lokal.localnews.classifiedservice.jobs

import io.reactivex.schedulers.Schedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding3.FeaturedPostListBinding
import app.feed.events.ClassifiedSelectionListener
import app.media.DebugLog
import app.models.FeedItem
import io.reactivex.disposables.Disposable
import delegates.BaseDelegateAdapter
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData
import lokal.libraries.common.utils.getPromotedJobs
import pager.PromotedPageTransformer
import pager.PromotedPagerAdapter
import jobdetails.JobDetailFragment
import decoration.ItemSpacingDecoration
import widget.PageIndicatorDecoration
import get.lokal.localjobs.R
import java.util.concurrent.TimeUnit

class JobPromotedPostsListDelegate(
        private val context: Context,
        private val lifecycleOwner: LifecycleOwner?,
        private val clickListener: ClassifiedSelectionListener
) : BaseDelegateAdapter<PromotedJobsData, FeedItem, JobPromotedPostsListDelegate.PromotedViewHolder>(),
        LifecycleEventObserver {
    /**
     * Only the last holder created is kept, and lifecycle callbacks act on it alone.
     */
    private var viewHolder: PromotedViewHolder? = null
    /**
     * True between attach and detach, so an ON_RESUME while the row is off screen does not restart
     * the timer.
     */
    private var resumed = false
    init {
        // With a null owner no observer is added, and only attach and detach drive auto-scroll.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun isForItem(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean =
            item.type == 1028

    override fun bindItem(
            item: PromotedJobsData,
            holder: PromotedViewHolder,
            payloads: MutableList<Any>
    ) {
        // Partial updates that carry payloads skip rebinding and leave the pager as it is.
        if(payloads.isEmpty()) {
            holder.bind(item)
        }
    }

    override fun createViewHolder(parent: ViewGroup): PromotedViewHolder {
        val holder = PromotedViewHolder(
                context,
                FeaturedPostListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                clickListener
        )
        viewHolder = holder
        return holder
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        DebugLog.debug("JobPromotedPostsListDel", event.toString())
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                // Disposing stops the interval, and scheduleAutoScroll later sees isDisposed and
                // may start a new one.
                viewHolder?.pauseAutoScroll()
            }
            Lifecycle.Event.ON_RESUME -> {
                if(resumed) {
                    viewHolder?.resumeAutoScroll()
                }
            }
            else -> { }
        }
    }

    override fun onHolderAttached(holder: RecyclerView.ViewHolder) {
        // Attaching marks the row as visible and starts the timer if none is running.
        resumed = true
        (holder as? PromotedViewHolder)?.resumeAutoScroll()
    }

    override fun onHolderDetached(holder: RecyclerView.ViewHolder) {
        // Detaching stops the timer so an off-screen row does not keep paging.
        resumed = false
        (holder as? PromotedViewHolder)?.pauseAutoScroll()
    }

    class PromotedViewHolder(
            private val itemContext: Context,
            private val binding: FeaturedPostListBinding,
            val clickListener: ClassifiedSelectionListener
    ): RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        //region Host
        
        private val autoScrollIntervalMillis = 3000
        /**
         * When false, scheduleAutoScroll never starts a timer.
         */
        private val autoScrollEnabled = true

        /**
         * itemContext must be an AppCompatActivity, or this cast throws. Each page gets a new
         * JobDetailFragment whose arguments carry the classified and its position.
         */
        private val pagerAdapter = PromotedPagerAdapter<Classified>(
                (itemContext as AppCompatActivity).supportFragmentManager,
                itemContext.lifecycle
        ) { item: Classified, position: Int ->
            Bundle().apply {
                putParcelable("classified_extra", item)
                putInt("position", position)
            }.let {
                JobDetailFragment.newInstance(it)
            }
        }

        /**
         * Null or disposed means no timer is running, and scheduleAutoScroll starts a new one only
         * in that state.
         */
        private var autoScrollViewHolder: Disposable? = null
        private var promotedData: PromotedJobsData? = null
        private fun getPagerView(): ViewPager2 = binding.infiniteViewPager.getViewPager()


        init {
            with(getPagerView()) {
                // Keeps one page on each side of the current page created.
                offscreenPageLimit = 1

                this.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        when(state) {
                            ViewPager2.SCROLL_STATE_DRAGGING -> {
                                pauseAutoScroll()
                                // Dragging restarts the timer with the full 3000 ms first tick, as
                                // bind does, so the page a finger swipes to stays as long as the
                                // first page before auto-scroll moves on, then every 3000 ms.
                                scheduleAutoScroll(
                                        autoScrollIntervalMillis,
                                        pagerAdapter.itemCount,
                                        autoScrollIntervalMillis.toLong()
                                )
                            }
                        }
                    }

                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // Only positions 1 through realCount() are reported; with realCount() of
                        // 3, positions 0 and 4 return here.
                        if(position <= 0 || position > pagerAdapter.realCount()) {
                            return
                        }
                        pagerAdapter.getItemAt(position)?.let {
                            clickListener.onClassifiedSelected(position, it)
                        }
                    }
                })
            }
        }

        //endregion

        //region Configure and bind

        private fun scheduleAutoScroll(slideDelay: Int, itemsCount: Int, intervalMillis: Long) {
            // This guard counts the promoted jobs in the bound data, not the itemsCount argument.
            // With null data or 0 or 1 jobs, no timer starts.
            val itemCount = promotedData?.promotedJobs?.size ?: 0

            if (itemCount <= 1)
                return

            if (!autoScrollEnabled)
                return
            // An active subscription makes this call a no-op, so a resume after bind, or repeated
            // attaches, do not stack two timers.
            autoScrollViewHolder?.let { if(!it.isDisposed) return }

            // Emits the next page index on each tick, wrapping within the page count
            autoScrollViewHolder = Observable
                    .interval(slideDelay.toLong(), intervalMillis, TimeUnit.MILLISECONDS)
                    .map { l: Long -> l.toInt() % itemsCount + 1 }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object: DisposableObserver<Int>() {
                        override fun onNext(t: Int) {
                            with(getPagerView()) {
                                // Moves one page on from whatever page is showing, so auto-scroll
                                // continues from where a swipe left the pager. Because of
                                // observeOn, currentItem is set on the main thread.
                                currentItem += 1
                            }
                        }

                        override fun onComplete() {}
                        override fun onError(t: Throwable) {}
                    })
        }

        private fun configurePager() {
            with(getPagerView()) {
                // Removes index 0 once for each existing decoration, so rebinding does not stack
                // decorations.
                for (i in 0 until itemDecorationCount) {
                    this.removeItemDecorationAt(0)
                }

                (promotedData?.promotedJobs?.size ?: 0).let { size ->
                    if (size > 1) {
                        setPageTransformer(
                                PromotedPageTransformer(itemContext,
                                        R.dimen.jobs_promoted_item_horizontal_margin,
                                        R.dimen.jobs_promoted_next_item_visible_width))
                        addItemDecoration(ItemSpacingDecoration(context,
                                R.dimen.jobs_promoted_item_horizontal_margin,
                                R.dimen.matrimony_guides_item_vertical_margin))
                        addItemDecoration(PageIndicatorDecoration(10, 4, 16, Color.parseColor("#000000")))
                    } else {
                        addItemDecoration(ItemSpacingDecoration(context,
                                R.dimen.dp_8,
                                R.dimen.matrimony_guides_item_vertical_margin))
                    }
                }
            }
        }

        fun bind(data: PromotedJobsData?) {
            promotedData = data

            // Decorations are reset before the new items are set, so they match this data's job
            // count.
            configurePager()
            with(binding) {
                tvSeeAll.setOnClickListener(this@PromotedViewHolder)
                tvSeeAll.visibility = View.GONE

                pagerAdapter.setItems(getPromotedJobs(data))
                infiniteViewPager.setAdapter(pagerAdapter)
                // Swiping starts disabled and is enabled below only for more than one job, so a
                // single job cannot be dragged.
                infiniteViewPager.setUserInputEnabled(false)

                // On the first bind this starts a timer whose first tick comes after 3000 ms. If a
                // timer is already running, it is kept.
                scheduleAutoScroll(autoScrollIntervalMillis, pagerAdapter.itemCount, autoScrollIntervalMillis.toLong())

                if((promotedData?.promotedJobs?.size ?: 0) > 1) {
                    with(tvSeeAll) {
                        visibility = View.VISIBLE
                    }
                    with(infiniteViewPager) {
                        setUserInputEnabled(true)
                    }
                }
            }


        }

        fun resumeAutoScroll() {
            // Starts a timer only if none is running and more than one job is bound, with the
            // first move after 3000 ms.
            scheduleAutoScroll(autoScrollIntervalMillis, pagerAdapter.itemCount, autoScrollIntervalMillis.toLong())
        }

        fun pauseAutoScroll() {
            // Disposing a null or already disposed subscription does nothing.
            autoScrollViewHolder?.dispose()
        }

        override fun onClick(view: View?) {
            // bindingAdapterPosition is NO_POSITION, which is -1, if the holder is no longer bound
            // to the adapter.
            when(view?.id) {
                // "See all" opens the whole list of sponsored jobs.
                R.id.tvSeeAll -> this.clickListener.onPositionChanged(this.bindingAdapterPosition)
            }
        }
        //endregion
    }

    companion object
}

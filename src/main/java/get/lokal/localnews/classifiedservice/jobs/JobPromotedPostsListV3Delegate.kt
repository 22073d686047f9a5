/*
 * Shows promoted job postings in a feed as a horizontal ViewPager2 that pages itself on a timer,
 * with each posting rendered as a detail fragment. The delegate creates and binds the view
 * holders, and it listens both to the host lifecycle and to window attach and detach events. These
 * signals start and stop the holder's auto-scroll subscription, so paging runs only while the row
 * is on screen and the host is resumed. The holder owns that subscription and restarts it after
 * the user drags the pager. It also reports each newly shown posting to the selection listener.
 */
package get.lokal.localnews.classifiedservice.jobs

import pager.PromotedPagerAdapter
import android.content.Context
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
import app.binding4.PagerBinding
import delegates.BaseDelegateAdapter
import io.reactivex.disposables.Disposable
import app.models.FeedItem
import get.lokal.localjobs.R
import widget.PageIndicatorDecoration
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import jobdetails.JobDetailFragment
import app.feed.events.ClassifiedSelectionListener
import app.feed.events.DebouncedClickListener
import app.media.DebugLog
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.PromotedJobsData
import lokal.libraries.common.utils.getPromotedJobs
import io.reactivex.observers.DisposableObserver
import decoration.ItemSpacingDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The lifecycle owner may be null, in which case only the attach and detach callbacks control
 * auto-scroll.
 */
class JobPromotedPostsListV3Delegate(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner?,
    private val clickListener: ClassifiedSelectionListener,
) : BaseDelegateAdapter<PromotedJobsData, FeedItem, JobPromotedPostsListV3Delegate.PromotedPostsViewHolder>(),
    LifecycleEventObserver {

    /**
     * Holds only the most recently created holder, so lifecycle events reach that one holder and
     * no earlier ones.
     */
    private var currentHolder: PromotedPostsViewHolder? = null
    /**
     * Tracks whether a promoted row is attached to the window, so ON_RESUME does not restart
     * scrolling for a row that is off screen.
     */
    private var isResumed = false

    init {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        isResumed = true
        if (holder is PromotedPostsViewHolder) {
            holder.resumeAutoScroll()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        isResumed = false
        if (holder is PromotedPostsViewHolder) {
            holder.pauseAutoScroll()
        }
    }

    override fun isForViewType(data: FeedItem, items: MutableList<FeedItem?>, pos: Int): Boolean {
        // View type id of the promoted jobs list
        return data.type == 1028
    }

    override fun onBindViewHolder(
        data: PromotedJobsData,
        holder: PromotedPostsViewHolder,
        payloads: MutableList<Any>,
    ) {
        // A non-empty payload means a partial update, so a full rebind (and a pager reset) happens
        // only when there are no payloads.
        if (payloads.isEmpty()) {
            holder.bind(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): PromotedPostsViewHolder {
        return PromotedPostsViewHolder(
            this.context,
            PagerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this.clickListener
        ).also { currentHolder = it }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        DebugLog.logDebug(TAG, event.toString())
        when (event) {
            // Resuming requires both the lifecycle event and an attached row; pausing needs
            // neither check, because disposing an idle subscription has no effect.
            Lifecycle.Event.ON_RESUME -> if (isResumed) currentHolder?.resumeAutoScroll()
            Lifecycle.Event.ON_PAUSE -> currentHolder?.pauseAutoScroll()
            else -> { /* No-op */
            }
        }
    }

    /**
     * Class to handle Promoted postings
     */
    class PromotedPostsViewHolder(
        private val itemContext: Context,
        private val binding: PagerBinding,
        private val clickListener: ClassifiedSelectionListener,
    ) : RecyclerView.ViewHolder(binding.root) {
        private var disposable: Disposable? = null
        private var jobsData: PromotedJobsData? = null
        /**
         * The cast means this holder must be built with an AppCompatActivity context, or
         * construction throws. Each page is a fragment given the posting and its position as
         * arguments.
         */
        private val infiniteAdapter = PromotedPagerAdapter<Classified>(
            (itemContext as AppCompatActivity).supportFragmentManager,
            itemContext.lifecycle,
            { data, pos ->
                JobDetailFragment.newInstance(Bundle().apply {
                    putParcelable("classified_extra", data)
                    putInt("position", pos)
                })
            }
        )
        /**
         * Delay before the first automatic page change after the user drags the pager, which is
         * shorter than the usual interval.
         */
        private val autoScrollDelayMs = 1000
        private val autoScrollIntervalMs = 3000
        private val autoScrollEnabled = true

        init {
            val mOnPageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        pauseAutoScroll()
                        // A drag cancels the running timer and starts a new one, so the next
                        // automatic page change comes about one second after the drag rather than
                        // on the old schedule.
                        scheduleAutoScroll(autoScrollDelayMs, infiniteAdapter.itemCount, autoScrollIntervalMs.toLong())
                    }
                }

                /**
                 * Callback method to be invoked when a new page is selected
                 *
                 * @param position Position index of the current page
                 */
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val adapter = infiniteAdapter
                    // Pages 1 to realCount() hold the postings; 0 and realCount() + 1 repeat them.
                    if (position > 0 && position <= adapter.realCount()) {
                        adapter.getItem(position)?.let { getClickListener().onClassifiedSelected(position, it) }
                    }
                }
            }
            pager.apply {
                offscreenPageLimit = 1
                registerOnPageChangeCallback(mOnPageChangeCallback)
            }
        }

        /**
         * This is a getter with no backing field, so the init block above can use it even though
         * it is declared later.
         */
        private val pager: ViewPager2
            get() = binding.pager

        fun getClickListener(): ClassifiedSelectionListener {
            return clickListener
        }

        fun bind(data: PromotedJobsData?) {
            jobsData = data
            configurePager()
            binding.action.setOnClickListener(
                DebouncedClickListener {
                    clickListener.onPositionChanged(bindingAdapterPosition)
                }
            )
            infiniteAdapter.setItems(getPromotedJobs(data))
            binding.pager.adapter = infiniteAdapter
            // Swiping is turned off first and turned back on only when there is more than one job,
            // so a single posting cannot be dragged.
            binding.pager.isUserInputEnabled = false
            // Any earlier subscription is disposed first, so the new timer uses the current page
            // count.
            pauseAutoScroll()
            scheduleAutoScroll(autoScrollIntervalMs, infiniteAdapter.itemCount, autoScrollIntervalMs.toLong())
            if ((data?.promotedJobs?.size ?: 0) > 1) {
                binding.action.visibility = View.VISIBLE
                binding.pager.isUserInputEnabled = true
            } else {
                binding.action.visibility = View.GONE
            }
        }

        fun resumeAutoScroll() {
            scheduleAutoScroll(autoScrollIntervalMs, infiniteAdapter.itemCount, autoScrollIntervalMs.toLong())
        }

        fun pauseAutoScroll() {
            disposable?.dispose()
        }

        private fun scheduleAutoScroll(initialDelayMs: Int, pageCount: Int, periodMs: Long) {
            val hasMultiplePages = (jobsData?.promotedJobs?.size ?: 0) > 1
            // With one job or none, no timer is started at all.
            if (!hasMultiplePages || !autoScrollEnabled) return
            // Prevents stacking several timers, because resume and attach can both arrive for the
            // same holder.
            if (disposable?.isDisposed == false) return

            // Ticks count up from 0 and wrap through 1 to pageCount, then onNext shifts them back
            // to 0-based pages. With 3 pages, ticks 0,1,2,3 give items 0,1,2,0. The ticks are
            // emitted off the main thread, but the pages are set on the main thread.
            disposable = Observable.interval(initialDelayMs.toLong(), periodMs, TimeUnit.MILLISECONDS)
                .map { (it.toInt() % pageCount) + 1 }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Int>() {
                    override fun onNext(pageNumber: Int) {
                        pageNumber?.let { pager.setCurrentItem(it - 1) }
                    }

                    // Errors are swallowed; the subscription ends and paging stops until something
                    // schedules it again.
                    override fun onError(t: Throwable) {}
                    override fun onComplete() {}
                })
        }

        /**
         * Configure the view pager2 to fit as per the promoted jobs data
         */
        private fun configurePager() {
            pager.apply {
                // Clear the configuration
                for (i in 0 until itemDecorationCount) {
                    // The count is read once before the loop, and index 0 is removed each time, so
                    // every existing decoration is cleared without the indices shifting.
                    this.removeItemDecorationAt(0)
                }

                // Add configuration
                val hasMultipleItems = (jobsData?.promotedJobs?.size ?: 0) > 1
                if (hasMultipleItems) {
                    val ICON_SIZE_FLOAT = pager.resources.getDimension(R.dimen.dp_28)
                    val SPACING_OFFSET = pager.resources.getDimension(R.dimen.dp_12)
                    val offsetPx = SPACING_OFFSET * 2 * -1
                    val pageTranslationX = ICON_SIZE_FLOAT + SPACING_OFFSET
                    // The neighbouring pages are pulled in so that they peek at the edges. For
                    // example, with an icon size of 28 and spacing of 12, the current page
                    // (position 0) shifts by -24. The next page (position 1) shifts by -40 - 24 =
                    // -64.
                    setPageTransformer { page, position ->
                        page.translationX = pageTranslationX * -position + offsetPx
                    }
                    addItemDecoration(
                        ItemSpacingDecoration(
                            pager.context,
                            R.dimen.jobs_promoted_item_horizontal_margin,
                            R.dimen.matrimony_guides_item_vertical_margin
                        ),
                    )
                    // The page dots are added only when there is more than one posting to page
                    // through.
                    addItemDecoration(
                        PageIndicatorDecoration(
                            pager.context,
                            R.dimen.dp_6,
                            R.dimen.dp_4,
                            R.dimen.dp_16,
                            R.color.divider_200,
                            R.color.title_light_800,
                            false,
                        )
                    )
                } else {
                    // A single posting gets only spacing, with no transformer change and no
                    // indicator.
                    addItemDecoration(
                        ItemSpacingDecoration(
                            pager.context,
                            R.dimen.dp_8,
                            R.dimen.matrimony_guides_item_vertical_margin
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The tag is shortened, which keeps it within the length limit that older Android versions
         * place on log tags.
         */
        private const val TAG = "JobPromotedPostsListDel"
    }
}

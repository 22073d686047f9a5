/*
 * Shows a banner feed item as a horizontal pager of job cards that advances one page every few
 * seconds. The adapter builds a ViewHolder per banner, and the ViewHolder fills a
 * PromotedPagerAdapter whose pages are fragments chosen by each item's itemType. Auto-scroll is a
 * single Rx interval subscription per holder: it starts on bind, on attach and after a drag, and
 * stops when the holder detaches or the lifecycle pauses. Clicks on the holder queue
 * NudgeClickEvent objects on the shared SingleClickViewModel with one-based card and page
 * positions.
 */
package lokal.feature.jobs.ui.fragment.featuredposts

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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.binding4.HomeScreenBinding
import decoration.ItemSpacingDecoration
import app.feed.events.NudgeClickEvent
import widget.PageIndicatorDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBanner
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBannerItem
import lokal.libraries.common.viewmodel.SingleClickViewModel
import app.models.FeedItem
import pager.PromotedPageTransformer
import pager.PromotedPagerAdapter
import res.DimenRes
import res.DrawableRes
import res.ViewIds
import app.media.DebugLog

class JobsSwipeNudgeDelegate : AbsListItemAdapterDelegate<ServiceNudgeBanner, FeedItem,
    JobsSwipeNudgeDelegate.ViewHolder>(), LifecycleEventObserver {
    companion object {
        private const val TAG = "JobsSwipeNudgeDelegate"
    }

  private lateinit var context: Context
    /**
     * The activity's SingleClickViewModel, set when a holder is created and read by the holder's
     * click handler; every lokalEvent call goes through safe calls, so before that clicks queue
     * nothing.
     */
    private var viewModel: SingleClickViewModel? = null
    /**
     * Holds only the most recently created holder, so lifecycle events pause or resume that holder
     * alone even when several exist.
     */
    private var viewHolder: ViewHolder? = null
    private var resumed = false
    fun getViewModel(): SingleClickViewModel? {
        return viewModel
    }

    /**
     * Matches only banners whose type is 1037 and that have at least one item, so a null or empty
     * items list falls through to another delegate.
     */
    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean {
        return item is ServiceNudgeBanner
                && item.type == 1037
                && !item.items.isNullOrEmpty()
    }

    override fun onBindViewHolder(item: ServiceNudgeBanner, holder: ViewHolder, payloads: MutableList<Any>) {
        // Partial rebinds that carry payloads leave the holder unchanged; only a full bind resets
        // the items and restarts scrolling.
        if (payloads.isEmpty()) {
            holder.bind(item)
        }
    }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = HomeScreenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        viewModel = ViewModelProvider(context as AppCompatActivity)[SingleClickViewModel::class.java]
        viewHolder = ViewHolder(binding, context)

        return viewHolder!!
    }

    /**
     * Attach and detach keep the timer tied to visibility, so an off-screen holder does not keep
     * moving its pager.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ViewHolder)?.resumeAutoScroll()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? ViewHolder)?.pauseAutoScroll()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        DebugLog.logDebug("debug_app : $TAG", event.toString())
        when(event) {
            // ON_RESUME restarts scrolling only when the resumed flag is true; ON_PAUSE always
            // stops it.
            Lifecycle.Event.ON_RESUME -> if (resumed) viewHolder?.resumeAutoScroll()
            Lifecycle.Event.ON_PAUSE -> {
                resumed = true
                viewHolder?.pauseAutoScroll()
            }
            else -> {}
        }
    }

    inner class ViewHolder(
        val binding: HomeScreenBinding,
        context: Context
    ): RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Sent in click events as pageIndex + 1, so 0 is reported as page 1.
         */
        private var pageIndex = 0
        /**
         * A timer that is live (not disposed) makes scheduleScroll return early, so there is at
         * most one timer per holder.
         */
        private var autoScrollDisposable: Disposable? = null
        private var banner: ServiceNudgeBanner? = null
        private val initialDelayMillis = 1_000
        private val intervalMillis = 3_000
        private val autoScrollEnabled = true
        private val adapter: PromotedPagerAdapter<ServiceNudgeBannerItem>

        init {
            val activity = context as AppCompatActivity

            // The factory runs when a page is created, so bindingAdapterPosition and the banner id
            // are read at that moment, not at bind time; with no banner bound the id is -1.
            adapter = PromotedPagerAdapter(activity.supportFragmentManager, activity.lifecycle) { item, position ->
                val bundle = Bundle().apply {
                    putParcelable("jobs_swipe_nudge_item_extra", item)
                    putInt("position",position)
                    putInt("binding_adapter_position", bindingAdapterPosition)
                    putInt("banner_id", banner?.bannerId ?: -1)
                }
                // Items with itemType 1039 get ServiceNudgeBannerFragment; every other type gets
                // NudgeItemFragment with the same arguments.
                if (item.itemType == 1039) {
                    ServiceNudgeBannerFragment.newInstance(bundle)
                } else {
                    NudgeItemFragment.newInstance(bundle)
                }
            }

            binding.container.setBackgroundResource(DrawableRes.nudgeBackground)

            val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // When the user starts dragging, the timer is dropped and a new one starts, so
                    // the next automatic step comes 1 s later and then every 3 s, rather than
                    // interrupting the swipe.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        pauseAutoScroll()
                        scheduleScroll(
                            initialDelayMillis,
                            adapter.itemCount,
                            intervalMillis.toLong()
                        )
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    pageIndex = position
                    // Measures the selected page after the current layout pass, so view.width
                    // holds a real laid-out value.
                    binding.carouselPager.findViewByPosition(position)?.apply {
                        post {
                            measureView(this)
                        }
                    }
                }
            }

            getPager().apply {
                // Keeps one page on each side of the current one created, so the next card is
                // ready when the timer moves to it.
                offscreenPageLimit = 1
                registerOnPageChangeCallback(pageChangeCallback)
                setPageTransformer(
                    PromotedPageTransformer(
                        context,
                        DimenRes.pageMargin,
                        DimenRes.pageOffset
                    )
                )
                addItemDecoration(
                    ItemSpacingDecoration(
                        context,
                        DimenRes.pageMargin,
                        DimenRes.pageSpacing
                    )
                )
                // Draws the page indicator on the pager with fixed sizes and a black colour.
                addItemDecoration(
                    PageIndicatorDecoration(
                        10,
                        4,
                        16,
                        Color.parseColor("#000000")
                    )
                )
            }
        }

        private fun getPager() = binding.carouselPager.getViewPager()

        private fun measureView(view: View) {
            // Width is fixed to the view's current width and height is unconstrained, so the
            // measured height comes from the page's content.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(widthMeasureSpec, heightMeasureSpec)
        }

        // Advances the pager by one page per interval until the subscription is disposed.
        private fun scheduleScroll(initialDelayMillis: Int, itemCount: Int, intervalMillis: Long) {
            if (!autoScrollEnabled) return
            if (autoScrollDisposable?.isDisposed == false) return

            // The mapped value (tick % itemCount) + 1 is not used by onNext. For example, with 3
            // items ticks 0, 1, 2, 3 map to 1, 2, 3, 1. With 0 items the modulo throws, and the
            // empty onError ends the stream.
            val observer = Observable
                .interval(initialDelayMillis.toLong(), intervalMillis, TimeUnit.MILLISECONDS)
                .map {
                    (it.toInt() % itemCount) + 1
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<Int>() {
                    // Steps one page forward from wherever the pager is, so a manual swipe is
                    // respected and the timer continues from the new page.
                    override fun onNext(integer: Int) = getPager().run { setCurrentItem(currentItem + 1) }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
            autoScrollDisposable = observer
        }

        fun bind(banner: ServiceNudgeBanner?) {
            this.banner = banner
            binding.apply {
                contentLayout.setOnClickListener(this@ViewHolder)
                priceText.setOnClickListener(this@ViewHolder)
            }
            val list = banner?.items ?: mutableListOf()
            adapter.setItems(list)
            binding.carouselPager.setAdapter(adapter)
            // On bind the first step waits a full interval of 3 s, not the 1 s used after a drag.
            scheduleScroll(intervalMillis, adapter.itemCount, intervalMillis.toLong())
        }

        fun resumeAutoScroll() {
            scheduleScroll(intervalMillis, adapter.itemCount, intervalMillis.toLong())
        }

        fun pauseAutoScroll() {
            // Disposing lets the isDisposed check in scheduleScroll pass, so a later resume or
            // bind can start a fresh timer.
            autoScrollDisposable?.dispose()
        }

        override fun onClick(v: View?) {
            when(v?.id) {
                ViewIds.seeMoreJobs -> {
                    // The see-more event is queued only when the banner has a url. The card
                    // position is bindingAdapterPosition + 1, so adapter position 0 with pageIndex
                    // 0 is sent as 1 and 1.
                    if (banner?.url != null) {
                        viewModel?.lokalEvent?.setValue(
                            banner?.let {
                                NudgeClickEvent.OnSeeMoreJobsClick(
                                bindingAdapterPosition + 1,
                                (pageIndex + 1),
                                it,
                                1037,
                                6,
                                it.bannerId,
                                -1
                            )
                            }
                        )
                    }
                }
                ViewIds.postJobAd -> {
                    // If no banner is bound, let yields null and setValue receives null instead of an
                    // event.
                    viewModel?.lokalEvent?.setValue(banner?.let {
                        NudgeClickEvent.OnPostJobAdClick(
                        bindingAdapterPosition + 1,
                        (pageIndex + 1),
                        "app://app.example/share/submission/2",
                        1037,
                        8,
                        it.bannerId,
                        -1
                    )
                    })
                }
            }
        }
    }
}

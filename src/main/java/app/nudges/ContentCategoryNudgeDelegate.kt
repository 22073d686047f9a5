/*
 * Shows feed items of type 23 as a titled horizontal grid of category tiles with two rows, and
 * reports each interaction to a ServiceNudgeListener. A full bind builds a new
 * CategoryNudgeAdapter from the item's categoriesNudgeList. A partial rebind with Int payloads
 * makes the holder report that the nudge was shown (1) or run its scripted scroll (2). Each time
 * the grid settles, the holder's scroll listener reports the last visible position, the column and
 * whether the end was reached. The one exception is the settle that follows a scripted scroll,
 * which a pending flag suppresses.
 */
package app.nudges

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CategoryContainerBinding
import app.feed.events.ServiceNudgeListener
import app.models.FeedItem
import delegates.BaseDelegateAdapter
import logging.DebugLogger
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.posts.Post
import holders.BaseViewHolder

class ContentCategoryNudgeDelegate(
    private val context: Context,
    private val listener: ServiceNudgeListener
) :
    BaseDelegateAdapter<FeedItem, FeedItem, ContentCategoryNudgeDelegate.ContentCategoriesViewholder>() {
    /**
     * Every onCreateViewHolder call overwrites this, so it refers only to the most recently
     * created holder.
     */
    private var viewHolder: ContentCategoriesViewholder? = null
    private fun getListener(): ServiceNudgeListener {
        return listener
    }

    override fun onCreateViewHolder(parent: ViewGroup): ContentCategoriesViewholder {
        val binding =
            CategoryContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = ContentCategoriesViewholder(context, binding)
        this.viewHolder = viewHolder
        return viewHolder
    }

    override fun isForViewType(item: FeedItem, items: List<FeedItem>, position: Int): Boolean {
        // Both the class check and the type check must pass; a type-23 item of any other FeedItem
        // subclass is left to other delegates.
        if (item is Post || item is Classified || item is MatrimonyProfile) {
            // content category nudge
            if (item.type == 23) {
                return true
            }
        }
        return false
    }

    override fun onBindViewHolder(
        item: FeedItem,
        holder: ContentCategoriesViewholder,
        payloads: List<Any>
    ) {
        // A non-empty payload list skips the full bind, so the title and adapter stay as the last
        // full bind set them. Payloads other than the Ints 1 and 2 are ignored.
        if(payloads.isNotEmpty()) {
            for ( payload in payloads) {
                if( payload is Int) {
                    if(payload == 1) {
                        holder.onNudgeAction()
                    } else if(payload == 2) {
                        holder.scrollToEnd()
                    }
                }
            }
        }
        else {
            holder.bind(item)
        }
    }

    inner class ContentCategoriesViewholder(
        context: Context,
        private val binding: CategoryContainerBinding
    ) :
        BaseViewHolder<FeedItem>(context, binding.root), CategoryClickListener {
        private var item: FeedItem? = null
        private var adapter: CategoryNudgeAdapter? = null
        /**
         * Set by scrollToEnd and cleared by the first idle state that follows, so the scripted
         * scroll is never reported to the listener as a user scroll.
         */
        private var scrollPending: Boolean = false

        init {
            // With two spans in horizontal orientation, the spans are rows: positions 0 and 1 fill
            // the first column, 2 and 3 the second, and so on.
            val manager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
            binding.list.layoutManager = manager
            binding.list.addItemDecoration(CategoryItemDecoration())

            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    DebugLogger.log("ContentCategoriesViewholder onScrolled $dx")
                    super.onScrolled(recyclerView, dx, dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    DebugLogger.log("ContentCategoriesViewholder onScrollStateChanged $newState")
                    super.onScrollStateChanged(recyclerView, newState)
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The first idle state after a scripted scroll only clears the flag and
                        // returns, so onNudgeActionClicked is not called for it.
                        if(isScrollPending()) {
                            setScrollPending(false)
                            return
                        }
                        val layoutManager: GridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                        val total: Int = layoutManager.itemCount
                        val spanCount: Int = layoutManager.spanCount
                        val cLastVisibleItemPosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                        val pLastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
                        // Uses the last fully visible tile, or the last partly visible one when no
                        // tile is fully on screen (-1).
                        val lastVisibleItemPosition = if(cLastVisibleItemPosition == -1) pLastVisibleItemPosition else cLastVisibleItemPosition
                        // Counts columns reached in a two-row grid. With 7 tiles and last fully
                        // visible position 5, column is 6/2 = 3 and isScrollEnd is false. Position
                        // 6 gives column 3 (7/2) and isScrollEnd true.
                        val column: Int = (lastVisibleItemPosition + 1)/spanCount
                        // On an empty grid both lookups return -1 and the total is 0, so
                        // isScrollEnd evaluates to true and column to 0.
                        val isScrollEnd = (lastVisibleItemPosition == total - 1)
                        DebugLogger.log("ContentCategoryNudgeDelegate last visible cposition is ${cLastVisibleItemPosition}")
                        DebugLogger.log("ContentCategoryNudgeDelegate last visible pposition is ${pLastVisibleItemPosition}")
                        DebugLogger.log("ContentCategoryNudgeDelegate last visible column is $column")
                        DebugLogger.log("ContentCategoryNudgeDelegate is scroll end  $isScrollEnd")
                        getListener().onNudgeActionClicked(
                            bindingAdapterPosition,
                            getItem(),
                            lastVisibleItemPosition,
                            column,
                            isScrollEnd
                        )
                    }
                }
            })
        }

        /**
         * position is the tile's index inside the grid, while bindingAdapterPosition is this
         * nudge's position in the feed.
         */
        override fun onCategoryClick(position: Int, category: Category) {
            getListener().onNudgeCategorySelected(bindingAdapterPosition, item, position, category)
        }

        /**
         * The view-more button sends a new Category with categoryId -1 and type 0, plus tile
         * position -1, so the listener can tell it apart from a real tile tap.
         */
        override fun onClick(v: View?) {
            val category = Category()
            category.setCategoryId(-1)
            category.setType(0)
            getListener().onNudgeCategorySelected(bindingAdapterPosition, item, -1, category)
        }

        /**
         * Jumps at once to the last tile, then smooth-scrolls back to position 0. The pending flag
         * is set before the animation starts, so the idle state at its end is swallowed.
         */
        public fun scrollToEnd() {
            binding.list?.let { recyclerView ->
                recyclerView.layoutManager?.scrollToPosition(this.adapter!!.itemCount -1)
                setScrollPending(true)
                val smoothScroller = CategorySmoothScroller(context)
                smoothScroller.targetPosition = 0
                (recyclerView.layoutManager as GridLayoutManager)
                    .startSmoothScroll(smoothScroller)
            }

        }

        fun getItem(): FeedItem? {
            return item
        }

        public fun onNudgeAction() {
            getListener().onNudgeShown(bindingAdapterPosition, itemView)
        }
        fun isScrollPending() = scrollPending
        fun setScrollPending(scrollPending: Boolean) {
            this.scrollPending = scrollPending
        }
        /**
         * Each full bind builds a new adapter, so tile clicks always go to this holder and to the
         * item it just stored.
         */
        override fun bind(adListable: FeedItem) {
            item = adListable
            binding.title.text = adListable.title
            binding.viewMore.setOnClickListener(this)
            adapter = CategoryNudgeAdapter(
                context,
                adListable.categoriesNudge,
                this@ContentCategoriesViewholder
            ).apply {
                binding.list.adapter = this
            }

        }

        private inner class CategorySmoothScroller(context: Context) : LinearSmoothScroller(context) {
            private val MILLISECONDS_PER_INCH = 300f

            /**
             * Milliseconds per pixel: 300 divided by the screen density. At 480 dpi that is 0.625
             * ms per pixel, so a 1000 px scroll takes about 625 ms.
             */
            protected override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }
    }
}

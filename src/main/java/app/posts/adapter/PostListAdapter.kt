/*
 * Feeds a RecyclerView with a mixed list of FeedItem rows, picking each row's delegate by its
 * integer view type. The init block stores the given posts and registers one delegate per view
 * type, with a placeholder delegate for any type left unregistered. The classified delegates also
 * receive this adapter as their PositionProvider. getItemId turns each row's view type, item id
 * and position into a Long id, and moveItem reorders the backing itemList in place and asks for
 * the affected rows to be redrawn.
 */
package app.posts.adapter

import app.ads.adapter.AdMobNativeAdDelegate
import app.ads.nativead.AdMobCategoryNativeAdAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.nudges.ServiceNudgeDelegate
import app.classifieds.ClassifiedAdapter
import feed.article.ClassifiedAdapter as PostPreviewDelegate
import app.classifieds.ClassifiedAdapter3
import app.classifieds.ClassifiedPostDelegate
import app.classifieds.JobFilterNoMatchAdapter
import app.classifieds.JobReportNudgeDelegate
import app.feed.events.MasterListener
import app.feed.events.PositionProvider
import feature.FeatureManagerDelegate
import app.feed.MainFeedBaseAdapter
import app.feed.TitleItemDelegate
import get.lokal.localnews.adapterdelegates.delegates.ClassifiedHeaderBannerDelegate
import get.lokal.localnews.adapterdelegates.delegates.FeaturedPostDelegate
import get.lokal.localnews.classifiedservice.jobs.JobPromotedPostsListDelegate
import get.lokal.localnews.classifiedservice.jobs.JobPromotedPostsListV3Delegate
import lokal.libraries.common.viewmodel.DelegateFeatureManager
import app.models.FeedItem
import app.nudges.ContentCategoryNudgeDelegate
import nudges.ServiceNudgeSquareDelegate
import jobs.feed.PlaceholderAdapter
import app.feed3.ClassifiedTitleDelegate
import posts.SectionHeaderDelegate
import servicenudge.ServiceNudgeBannerDelegate
import servicenudge.ServiceNudgeCardDelegate
import app.media.NetworkStateUtils
import base.DefaultDelegate

class PostListAdapter @JvmOverloads constructor(
    private val context: FragmentActivity,
    posts: List<FeedItem>?,
    private val listener: MasterListener,
    private val lifecycleOwner: LifecycleOwner? = null,
    private val featureManager: DelegateFeatureManager? = null
) : MainFeedBaseAdapter(), PositionProvider {

    var reordering = false

    private var currentIndex = -1

    private val itemIds by lazy { HashSet<Int>() }

    /** Row the saved-job FTUE points at on a fresh first page (-1: none). */
    var highlightedPosition = -1

    /** A type 7 section header goes above the job cards where its delegate is registered. */
    fun isSectionHeaderEnabled() = delegate.getDelegateForViewType(7) != delegate.fallbackDelegate

    /**
     * Read once at construction, so the choice between the classified delegate variants in init is
     * fixed for the adapter's lifetime.
     */
    private val screenType = NetworkStateUtils.getLayoutMode(context)

    override fun getCount(): Int {
        return currentIndex
    }

    /**
     * Moves by removing and then inserting, so the rows between the two indices shift one step
     * toward from. For example, moving index 1 to 3 in [A, B, C, D] gives [A, C, D, B]. The
     * smaller index is always passed first to notifyItemRangeChanged.
     */
    fun moveItem(from: Int, to: Int) {
        if (itemList.size < from || itemList.size < to) return
        val fromItem = itemList[from]
        itemList.removeAt(from)
        itemList.add(to, fromItem)
        if (from < to)
            notifyItemRangeChanged(from, to - from + 1)
        else
            notifyItemRangeChanged(to, from - to + 1)
    }

    /** The leading rows (featured block etc.) that clearAll keeps. */
    fun getSavedItems(): List<FeedItem> = ArrayList(postListItems)

    fun restoreItems(items: List<FeedItem>) {
        itemList.clear()
        itemList.addAll(items)
        resetPromotedJobsIndex()
        notifyDataSetChanged()
    }

    /** Puts the tag block with its new selection back at its row and redraws it. */
    fun updateTagBlock(tagBlock: FeedItem?, position: Int) {
        if (tagBlock == null || position < 0 || position >= itemCount) return
        itemList[position] = tagBlock
        notifyItemChanged(position)
    }

    fun removeSectionHeaders() {
        for (i in itemList.indices.reversed()) {
            if (itemList[i].type == 7) {
                itemList.removeAt(i)
                notifyItemRemoved(i)
            }
        }
    }

    fun addSectionHeader(position: Int, id: Int) {
        if (position < 0 || position > itemCount) return
        itemList.add(position, object : FeedItem {
            override fun getId() = id
            override fun getTitle() = ""
            override fun getType() = 7
        })
        notifyItemInserted(position)
    }

    // Derives a stable id from the view type, the item's id and its position.
    override fun getItemId(position: Int): Long {
        // Ids combine view type, item id and position differently for each type. For example, a
        // 1004 row with id 5 at position 3 gets 5 × 3 × 1004 = 15060. Types keyed only on position
        // (7, 997, 1018, 1027) get a new id when a row moves, while 1003, 1010, 1011, 1019 and
        // 1024 depend only on the item id. The sponsored strip (1028), which may repeat down the
        // feed, keys on its position, and the one header banner (1048) gets -1048. Types with no
        // case, such as 992 and 1047, all get -1.
        return when (val viewType = getItemViewType(position)) {
            // Every featured row of type 6 gets the same constant, 6 × -1 × 112 = -672.
            6 -> (viewType * -1 * 112).toLong()
            7 -> position.toLong()
            // Position 0 is replaced by 1 so the product is not zeroed. An id of 4 at position 0
            // gives 4 × 20 × 1 = 80, the same as at position 1.
            20 -> ((getItem(position).id * 20) * if (position == 0) 1 else position).toLong()
            21 -> ((getItem(position).id * 21) * if (position == 0) 1 else position).toLong()
            22 -> (getItem(position).id * 22 * 322323).toLong()
            23 -> (getItem(position).id * 23 * 123321).toLong()
            995 -> (position * 995).toLong()
            997 -> position.toLong()
            999 -> (position * 999).toLong()
            1001 -> (getItem(position).id * position * 1001).toLong()
            1003 -> (getItem(position).id * 1003).toLong()
            1004 -> (getItem(position).id * position * 1004).toLong()
            1007 -> (getItem(position).id * position * 1007).toLong()
            1008,
            1009 -> (getItem(position).id * position).toLong()
            1010 -> getItem(position).id.toLong()
            1011 -> (getItem(position).id * 1011).toLong()
            1012 -> (getItem(position).id * position * 1012).toLong()
            1013 -> (getItem(position).id * position * 1013).toLong()
            1014 -> (getItem(position).id * position * 1014).toLong()
            1015 -> (getItem(position).id * position * 1015).toLong()
            1018 -> position.toLong()
            1019 -> getItem(position).id.toLong()
            1021 -> (position * getItem(position).id * 1021).toLong()
            // Both types return -999 for every row, whatever its item or position.
            1022,
            1025 -> -999L
            1023 -> (getItem(position).id * position * 1023).toLong()
            1024 -> getItem(position).id.toLong()
            1027 -> position.toLong()
            1028 -> (position * 1028).toLong()
            1040 -> (position * 1040).toLong()
            1041 -> (getItem(position).id * position * 1041).toLong()
            1048 -> -1048L
            else -> -1L
        }
    }
    
    init {
        // The list is set before the delegates are registered. Each addDelegate call binds one
        // view type to the delegate that creates and binds its rows.
        setItems(posts.orEmpty())
        with(delegate) {
            // The ad rows 1001, 1003, 1023, 1041 and 992 have no delegate here (their ad cards are not in the tree), so
            // they stay unregistered and MainFeedBaseAdapter.isInsertableAd leaves such ads out.
            addDelegate(7, SectionHeaderDelegate(context, listener))
            addDelegate(1007, ServiceNudgeDelegate(context, listener))
            // For types 1008, 1009 and 1010, a screenType of 3 selects ClassifiedAdapter.
            // Otherwise 1008 and 1009 use ClassifiedAdapter3, and 1010 uses
            // ClassifiedPostDelegate. Each type gets its own instance, and all of them receive
            // this adapter as their position provider.
            addDelegate(1009, if (screenType == 3) ClassifiedAdapter(context, listener, this@PostListAdapter, "home_screen") else ClassifiedAdapter3(context, listener, this@PostListAdapter, "home_screen"))
            addDelegate(1008, if (screenType == 3) ClassifiedAdapter(context, listener, this@PostListAdapter, "home_screen") else ClassifiedAdapter3(context, listener, this@PostListAdapter, "home_screen"))
            addDelegate(1010, if (screenType == 3) ClassifiedAdapter(context, listener, this@PostListAdapter, "home_screen") else ClassifiedPostDelegate(context, listener, this@PostListAdapter))
            // Type 1004's post delegate is not in the tree, and nothing in it makes a 1004 row; such rows take the fallback.
            addDelegate(1004, DefaultDelegate<FeedItem>(context))
            addDelegate(6, FeaturedPostDelegate(context, lifecycleOwner, listener, true))
            addDelegate(999, AdMobCategoryNativeAdAdapter(context))
            addDelegate(995, AdMobNativeAdDelegate(context, listener))
            addDelegate(997, TitleItemDelegate(context))
            addDelegate(1027, ClassifiedTitleDelegate(context, listener))
            addDelegate(21, ServiceNudgeCardDelegate(context, listener))
            addDelegate(20, ServiceNudgeBannerDelegate(context, listener))
            addDelegate(22, ServiceNudgeSquareDelegate(context, listener))
            addDelegate(23, ContentCategoryNudgeDelegate(context, listener))
            // Type 1028 follows the same screenType rule, choosing the V3 promoted-jobs delegate
            // when the value is 3.
            addDelegate(
                1028,
                if (screenType == 3) JobPromotedPostsListV3Delegate(
                    context,
                    lifecycleOwner,
                    listener
                ) else JobPromotedPostsListDelegate(context, lifecycleOwner, listener)
            )
            addDelegate(1040, PostPreviewDelegate(context, listener))
            addDelegate(1047, JobFilterNoMatchAdapter())
            // Types 1044 and 1045 need the feature manager, so without one they stay unregistered
            // and such rows are left to the fallback delegate.
            if (featureManager != null) {
                addDelegate(1044, FeatureManagerDelegate(featureManager))
                addDelegate(1045, JobReportNudgeDelegate(featureManager))
            }
            addDelegate(1048, ClassifiedHeaderBannerDelegate(context, lifecycleOwner))
            // Handles any row whose view type has no registered delegate.
            setFallbackDelegate(PlaceholderAdapter(context))
        }
    }
}

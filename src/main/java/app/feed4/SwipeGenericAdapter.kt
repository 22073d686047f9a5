/*
 * RecyclerView adapter for a swipe feed that hands view-type lookup, holder creation and binding
 * to a delegate manager keyed by item type. Type 2 goes to the article delegate, -11 to the footer
 * state delegate, and anything else to a placeholder fallback. The footer is a synthetic Post kept
 * as the last item. addItems removes it, appends the new posts with ads inserted, then puts it
 * back, so the footer stays at the end.
 */
package app.feed4

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.feed.AdListableAdapter
import app.models.FeedItem
import app.navigation.Logger
import feed.article.ArticlePostDelegate
import logging.DebugLogger
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager as AdapterDelegateManager
import ads.InStreamAdSettings
import jobs.feed.PlaceholderAdapterV2
import jobs.feed.PostStateDelegate
import lokal.libraries.common.api.datamodels.posts.Post
import lokal.libraries.common.viewmodel.SingleClickViewModel
import holders.BaseViewHolder

class SwipeGenericAdapter(
    private val activity: Activity,
    posts: List<Post>,
    private val viewModel: SingleClickViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val inStreamAdsConfig: InStreamAdSettings?
) : AdListableAdapter<RecyclerView.ViewHolder>() {


    /**
     * Stays null until a non-empty list is set or getinnerItems creates an empty one.
     */
    private var items: MutableList<FeedItem>? = null
    private var footerIndex = -1

    private val delegates: kotlin.Lazy<AdapterDelegateManager<List<FeedItem>>> = lazy { AdapterDelegateManager() }
    private fun getDelegates(): AdapterDelegateManager<List<FeedItem>>{
        return delegates.value
    }

    // The footer is the last item: a Post of type -11
    private fun findFooterPost(): Post? {
        // Only the last position is checked, so a type -11 post anywhere else is not treated as
        // the footer.
        return when {
            items.isNullOrEmpty() -> null
            itemCount-1>=0 -> {
                val lastItem = items!![itemCount - 1] as? Post
                if(lastItem?.type == -11) lastItem else null
            }
            else -> null
        }
    }


    companion object{
        private val trackedIds = ArrayList<Int>()
    }

    /**
     * Items are set first, and the shared media height is re-read from preferences before any view
     * is bound.
     */
    init {
        setItems(posts)
        MediaHeightConfig.instance.refresh()
        registerDelegates()
    }

    private fun registerDelegates() {
        getDelegates().addDelegate(2,
            ArticlePostDelegate(
                activity,
                viewModel
            )
        )
        getDelegates().addDelegate(-11,
            PostStateDelegate(activity, viewModel))
        getDelegates().setFallbackDelegate(PlaceholderAdapterV2(activity))
    }

    /**
     * An empty list is ignored and items keep their previous value.
     */
    private fun setItems(list: List<FeedItem>) {
        if (list.isNotEmpty()) {
            items = ArrayList(list)
        }
    }

    /**
     * A null post is silently skipped. The position must be between 0 and the current size, or the
     * list add throws.
     */
    fun insertItem(position: Int, post: Post?) {
            if (post != null) {
                getItems().add(position, post)
                notifyItemInserted(position)
            }
    }

    fun isValidPosition(position: Int): Boolean = position >= 0 && position < getItems().size

    fun getItemAt(position: Int): FeedItem? = if (position in 0 until itemCount) getItems()[position] else null


    fun hasFooter(): Boolean {
        return findFooterPost() != null
    }


    /**
     * After a removal, lastAdPosition is moved back by one, unless it is -1.
     */
    fun removeItemAt(position: Int) {
        if (isValidPosition(position)) {
            getItems().removeAt(position)
            notifyItemRemoved(position)
            if (lastAdPosition != -1) {
                lastAdPosition--
            }
        }
    }

    /**
     * Removes the last item only when it is the footer post.
     */
    fun removeFooter(){
        val position = itemCount - 1
        if (hasFooter() && isValidPosition(position)) {
            getItems().removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Appends a footer post with id -121 and type -11, collapsed. An empty list gets no footer and
     * only logs an error.
     */
    fun addFooter() {
        if(getItems().isNotEmpty()) {
            val footerPost = Post()
            footerPost.setId(-121)
            footerPost.setType(-11)
            footerPost.setExpanded(false)
            insertItem(itemCount, footerPost)
        }
        else
            DebugLogger.logError("setFooter failed")
    }

    /**
     * Stores the error code as the footer's subtype and sends it as the change payload. The
     * payload overload of onBindViewHolder then receives it for a partial rebind.
     */
    fun updateFooter(expanded: Boolean, errorCode: Int){
        if(hasFooter()){
            val footerPost = getItems()[itemCount - 1] as Post
            footerPost.setExpanded(expanded)
            footerPost.subtype = errorCode
            getItems()[itemCount - 1] = footerPost
            notifyItemChanged(itemCount - 1, errorCode)
        }

    }

    /**
     * Creates the backing list on first access, so callers never see null.
     */
    public override fun getItems(): MutableList<FeedItem> {
        if (items == null) items = ArrayList()
        return items!!
    }

    override fun getItemCount(): Int = if (getItems().isEmpty()) 0 else getItems().size


    override fun getItemViewType(position: Int): Int {
        return getDelegates().getItemViewType(getItems(), position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getDelegates().onBindViewHolder(getItems(), position, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        getDelegates().onBindViewHolder(getItems(), position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = getDelegates().onCreateViewHolder(parent, viewType)


    /**
     * Lets BaseViewHolder instances release their own resources when recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseViewHolder<*>)
            (holder as BaseViewHolder<*>).onRecycled(holder)
    }

    // True when a delegate other than the fallback handles the item's type
    override fun canInsertAd(adListable: FeedItem?): Boolean {
        // A null item never has a delegate.
        if (adListable == null) return false
        val delegate = getDelegates().getDelegateForViewType(adListable.type)
        return delegate != getDelegates().getFallbackDelegate()
    }

    fun addItems(newList: List<Post>?) {
        Logger.logDebug("SwipeGenericAdapter", "add: ")
        if (!newList.isNullOrEmpty()) {
            Logger.logDebug("SwipeGenericAdapter","add : newList ${newList.size}")
            val temporaryList = ArrayList<FeedItem>(newList)
            // Example: with 10 items and a footer at index 9, startPosition is 9. The footer is
            // removed, n items are inserted at 9 through 8+n, and the footer is re-added at 9+n.
            val startPosition: Int = if (hasFooter()) {
                itemCount - 1
            } else
                itemCount
            removeFooter()
            // insertAds may add ad entries, so finalList can be longer than newList and the
            // notified range uses its size.
            val finalList = insertAds(temporaryList)
            getItems().addAll(finalList)
            notifyItemRangeInserted(startPosition, finalList.size)
            addFooter()
        }
    }


}

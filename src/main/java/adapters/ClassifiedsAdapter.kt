/*
 * A feed adapter for the user's classified listings that registers the same classified delegate
 * kind under view types 1008 and 1009. The layout mode is read once from the activity at
 * construction. Mode 3 uses ClassifiedAdapter, and any other mode uses the compact variant, both
 * tagged "my_jobs". Items matching neither type go to DefaultDelegate. Stable ids come from the
 * item id for the two classified types and are -1 otherwise.
 */
package adapters

import android.app.Activity
import app.classifieds.ClassifiedAdapter
import app.classifieds.ClassifiedAdapter3 as ClassifiedCompactAdapter
import app.feed.MainFeedBaseAdapter
import app.feed.events.MasterListener as ClassifiedListener
import app.feed.events.PositionProvider
import app.media.NetworkStateUtils
import app.models.FeedItem
import base.DefaultDelegate

class ClassifiedsAdapter(
    private val activity: Activity,
    private var classifieds: MutableList<FeedItem>,
    private val listener: ClassifiedListener
) : MainFeedBaseAdapter(), PositionProvider {

    private val layoutMode: Int

    init {
        // Read only here, so a later change in layout mode does not affect an adapter already
        // built.
        layoutMode = NetworkStateUtils.getLayoutMode(activity)
        delegate.addDelegate(
            1008,
            if (layoutMode == 3) ClassifiedAdapter(
                activity, listener, this, "my_jobs"
            )
            else ClassifiedCompactAdapter(activity, listener, this,
                "my_jobs"
            )
        )
        delegate.addDelegate(
            1009,
            if (layoutMode == 3) ClassifiedAdapter(
                activity, listener, this, "my_jobs"
            )
            else ClassifiedCompactAdapter(activity, listener, this,
                "my_jobs"
            )
        )

        delegate.setFallbackDelegate(DefaultDelegate(activity))
    }


    /**
     * Inserts at index 0 and notifies only that insertion, so existing rows shift down by one
     * without rebinding.
     */
    fun addClassifiedAtTop(item: FeedItem) {
        val position = 0
        itemList.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * For example, with 3 items, indexes 0 to 2 are valid and 3 or -1 are not.
     */
    fun isValidIndex(index: Int): Boolean {
        return index >= 0 && index < itemList.size
    }

    override fun getCount(): Int {
        return -1
    }

    /**
     * Positions whose type is not 1008 or 1009, including out-of-range ones that map to -1, get id
     * -1.
     */
    override fun getItemId(position: Int): Long {
        val viewType = getItemViewType(position)
        return when (viewType) {
            1008 -> getItem(position).id.toLong()
            1009 -> getItem(position).id.toLong()
            else -> -1
        }
    }

    /**
     * Guards the inherited delegate lookup: positions outside 0 until itemCount return -1 instead
     * of being passed to the delegates.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position >= 0 && position < itemCount) delegate.getItemViewType(
            itemList,
            position
        ) else -1
    }
}

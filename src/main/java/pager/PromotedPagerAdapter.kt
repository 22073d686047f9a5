/*
 * Pages of the sponsored jobs strip (JobPromotedPostsListDelegate, JobPromotedPostsListV3Delegate) and of the swipe
 * nudges: one fragment per item, made by the caller's page factory from the item and its index. With more than one
 * item, the last is repeated in front and the first behind, so that the pager loops (InfiniteViewPager2 jumps from a
 * repeated page to the item it repeats); pages 1 to realCount() show the items in order.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class PromotedPagerAdapter<T>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pageFactory: (T, Int) -> Fragment
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private val items = ArrayList<T>()
    private var generation = 0L

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        generation++
        notifyDataSetChanged()
    }

    fun realCount(): Int = items.size

    override fun getItemCount(): Int = if (items.size > 1) items.size + 2 else items.size

    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    override fun containsItem(itemId: Long): Boolean =
        itemId ushr 32 == generation && (itemId and 0xFFFFFFFFL) < itemCount

    /** The item a page shows, or null past the pages. */
    fun getItemAt(position: Int): T? = if (position < 0 || position >= itemCount) null else items[index(position)]

    fun getItem(position: Int): T? = getItemAt(position)

    override fun createFragment(position: Int): Fragment = pageFactory(items[index(position)], index(position))

    private fun index(position: Int): Int = if (items.size > 1) (position - 1 + items.size) % items.size else position
}

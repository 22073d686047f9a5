/*
 * Pages of the featured carousel (FeaturedPostDelegate, FeaturedClassifiedDelegate): one FeaturedPostFragment per
 * featured post, with the last post repeated in front and the first behind, so that the carousel loops (the
 * delegates' page callbacks jump from a repeated page to the post it repeats and report real indices).
 */
package featuredpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.talrara.FeaturedPostFragment
import lokal.libraries.common.api.datamodels.featured.FeaturedPost

class FeaturedPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    items: List<FeaturedPost>,
    private val isClassified: Boolean
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private val posts = ArrayList(items)
    private var generation = 0L

    fun setItems(items: List<FeaturedPost>) {
        posts.clear()
        posts.addAll(items)
        generation++
        notifyDataSetChanged()
    }

    /** The post at a real index (0 for the first post), or null. */
    fun getItemAt(index: Int): FeaturedPost? = posts.getOrNull(index)

    override fun getItemCount(): Int = if (posts.isEmpty()) 0 else posts.size + 2

    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    override fun containsItem(itemId: Long): Boolean =
        itemId ushr 32 == generation && (itemId and 0xFFFFFFFFL) < itemCount

    override fun createFragment(position: Int): Fragment {
        // Page 0 repeats the last post and the page after the last post repeats the first.
        val index = (position - 1 + posts.size) % posts.size
        return FeaturedPostFragment.newInstance(Bundle().apply {
            putParcelable("featured_post_extra", posts[index])
            putInt("position", index)
            putBoolean("is_classified_featured_post_extra", isClassified)
        })
    }
}

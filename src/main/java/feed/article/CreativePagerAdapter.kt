/*
 * Supplies a ViewPager2 with one CreativeFragment per Parcelable item. FragmentStateAdapter calls
 * getItemCount and createFragment. Each fragment's arguments Bundle holds the item when it is a
 * Creative, the outer bindingAdapterPosition and the fragment's own page position. setItems
 * replaces the list and notifies the pager.
 */
package feed.article

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics4.CreativeType
import app.talrara.CreativeFragment
import lokal.libraries.common.api.datamodels.ads.Creative

class CreativePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, mItems: List<Parcelable>, private val itemType: CreativeType, private val bindingAdapterPosition: Int = 0): FragmentStateAdapter(fragmentManager, lifecycle) {

    private var items: List<Parcelable> = mItems
    private var generation = 0L

    companion object {}

    override fun createFragment(position: Int): Fragment {
        return getFragment(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return (generation shl 32) or position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < items.size
    }

    fun getFragment(position: Int): Fragment {
        return buildFragment(position, items[position])
    }

    fun setItems(items: List<Parcelable>) {
        // An empty list is ignored, so the pager keeps its previous items instead of going blank.
        if(items.isNotEmpty()) {
            this.items = items
            generation++
            notifyDataSetChanged()
        }
    }

    private fun buildFragment(position: Int, item: Parcelable): Fragment {
        // Only CREATIVE_IMAGES is handled. Any other type throws when the pager first asks for a
        // page, not when the adapter is constructed.
        return when (itemType) {
            CreativeType.CREATIVE_IMAGES -> {
                val creativeFragment = Bundle()
                if(item is Creative) {
                    creativeFragment.putParcelable("creative", item)
                }
                creativeFragment.putInt("binding_adapter_position", bindingAdapterPosition)
                creativeFragment.putInt("position", position)
                CreativeFragment.newInstance(creativeFragment)
            }
            else -> throw RuntimeException("$itemType not implemented yet!")
        }
    }
}

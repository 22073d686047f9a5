/*
 * Wraps a ViewPager2, inflated from a layout, to make paging loop. The adapter's first and last
 * positions repeat the last and first real items. setAdapter starts on position 1 and attaches a
 * scroll listener. When a repeated edge item becomes fully visible, the listener jumps to the real
 * item it mirrors. getCurrentItem turns adapter positions back into real indices, so setAdapter
 * must run before it gives meaningful values.
 */
package lokal.libraries.common.ui.widgets.circularviewpager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import lokal.libraries.common.R

class InfiniteViewPager2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Resolved on first use, which comes after init has inflated the layout containing this id.
     */
    private val viewPager2 by lazy {
        findViewById<ViewPager2>(R.id.view_pager)
    }

    private val internalRecyclerView by lazy {
        // The ViewPager2's first child is taken as the RecyclerView that performs its paging.
        viewPager2.getChildAt(0) as RecyclerView
    }

    /**
     * Adapter count including both repeated items, captured once in setAdapter.
     */
    private var itemCount: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_circular_viewpager, this, true)

    }

    /**
     * Returns the laid-out view for an adapter position, or null when that position is not
     * currently laid out.
     */
    fun findViewByPosition(position: Int): View? {
        val viewHolder = internalRecyclerView.layoutManager?.findViewByPosition(position)
        viewHolder?.let {
            return it
        } ?: return null
    }

    fun getViewPager() = viewPager2

    fun <T : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<T>) {
        viewPager2.adapter = adapter
        // Position 0 is the repeated copy of the last item, so the first real item sits at
        // position 1.
        viewPager2.setCurrentItem(1, false)
        itemCount = adapter.itemCount

        val layoutManager = internalRecyclerView.layoutManager as LinearLayoutManager
        val listener = InfiniteScrollListener(itemCount, layoutManager)
        internalRecyclerView.addOnScrollListener(listener)
    }

    /**
     * Set offscreen limit see for detail [ViewPager2.setOffscreenPageLimit]
     */
    fun setOffscreenPageLimit(limit: Int) {
        // ViewPager2 rejects limits below 1 other than the default, so such values are ignored
        // here instead.
        if (limit >= 1 || limit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            viewPager2.offscreenPageLimit = limit
        }
    }

    /**
     * Set pagetransformer see for detail [ViewPager2.setPageTransformer]
     */
    fun setPageTransformer(transformer: ViewPager2.PageTransformer) {
        viewPager2.setPageTransformer(transformer)
    }

    /**
     * Set user input enabled see for detail [ViewPager2.isUserInputEnabled]
     */
    fun setUserInputEnabled(enabled: Boolean) {
        viewPager2.isUserInputEnabled = enabled
    }

    // Maps the adapter position, which has a duplicated item at each end, back to the real item index.
    fun getCurrentItem(): Int {
        val currentPosition = viewPager2.currentItem

        return when (currentPosition) {
            // For itemCount 5 (three real items), position 0 gives 2, position 4 gives 0 and
            // position 2 gives 1.
            0 -> itemCount - 3
            itemCount - 1 -> 0
            else -> viewPager2.currentItem - 1
        }

    }

    inner class InfiniteScrollListener(private val itemCount: Int, private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

            // Jump from a duplicated edge item to the real item it mirrors.
            if (firstVisibleItemPosition == itemCount - 1 && dx > 0) {
                // For itemCount 5, position 4 repeats real item 0, so scrolling right onto it
                // lands on position 1 with the same content.
                recyclerView.scrollToPosition(1)

            } else if (lastVisibleItemPosition == 0 && dx < 0) {
                // Position 0 repeats the last real item, so with itemCount 5 scrolling left onto
                // it lands on position 3.
                recyclerView.scrollToPosition(itemCount - 2)

            }
        }
    }
}

/*
 * Displays filter categories as clickable text rows and marks selection by text color instead of
 * the view's selected state. Clicks pass through a 500 ms debounce kept in the adapter, so one
 * debounce covers all rows. An allowed click marks the item selected, recolors it at once and
 * sends an ActionEvent through the SingleClickViewModel. Partial binds with a FilterPayload change
 * either the selected flag (type 2) or the selected count (type 1) of the bound item. updateItems
 * changes the caller's list in place, and findPosition looks items up in it.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.loading.ActionEvent
import app.binding4.TextOnlyBinding2
import resources.ColorRes
import resources.ViewIds
import app.search.FilterItem
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload
import lokal.libraries.common.viewmodel.SingleClickViewModel

class DebouncedFilterAdapter(
    private val context: Context,
    private val items: MutableList<FilterItem>,
    private val clickEventViewModel: SingleClickViewModel
) : RecyclerView.Adapter<DebouncedFilterAdapter.DebouncedFilterViewHolder>() {

    /**
     * Holds the time of the last click attempt, whether or not it was allowed, and its starting
     * value of 0 lets the first click pass.
     */
    private var lastClickTime: Long = 0
    private val clickDebounceMillis: Long = 500

    // Every call restarts the wait, so only a click after a pause passes
    private fun isClickAllowed(): Boolean {
        val previousClickTime = lastClickTime
        lastClickTime = System.currentTimeMillis()
        // Example: with clicks at 1000 and 1300 ms, 1300 is not above 1500, so the second click is
        // dropped and the wait restarts from 1300. A click at 1900 then passes because 1900 >
        // 1800. Taps every 400 ms are never allowed.
        return lastClickTime > previousClickTime + clickDebounceMillis
    }

    inner class DebouncedFilterViewHolder(
        private val context: Context,
        private val binding: TextOnlyBinding2,
        private val clickEventViewModel: SingleClickViewModel
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private var boundItem: FilterItem? = null

        private fun bindLabel(item: FilterItem) {
            val label = if (item.selectedItemsCount <= 0) {
                item.title
            } else {
                "${item.title} (${item.selectedItemsCount})"
            }
            binding.text.text = label
        }

        fun bindItem(item: FilterItem?) {
            boundItem = item

            binding.text.setOnClickListener(this)

            item?.let {
                binding.text.apply {
                    bindLabel(it)
                    // The color comes only from the item's isSelected flag, and the count changes
                    // only the label.
                    if (it.isSelected) {
                        setTextColor(ContextCompat.getColor(context, ColorRes.filterSelected))
                    } else {
                        setTextColor(ContextCompat.getColor(context, ColorRes.filterUnselected))
                    }
                }
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                ViewIds.filterText -> {
                    // Because the debounce lives in the adapter, a click on one row also blocks
                    // clicks on every other row for the next 500 ms.
                    if (isClickAllowed()) {
                        boundItem?.isSelected = true
                        binding.text.setTextColor(ContextCompat.getColor(context, ColorRes.filterSelected))
                        clickEventViewModel.clickEvent
                            .setValue(ActionEvent(bindingAdapterPosition, "action_lv1_filter_click",
                                boundItem))
                    }
                }
            }
        }

        fun applyPayload(payload: FilterPayload) {
            when (payload.type) {
                // Selection changed
                2 -> {
                    boundItem?.let { item ->
                        item.isSelected = payload.isSelected
                        if (item.isSelected) {
                            binding.text.setTextColor(ContextCompat.getColor(context, ColorRes.filterSelected))
                        } else {
                            binding.text.setTextColor(ContextCompat.getColor(context, ColorRes.filterUnselected))
                        }
                    }
                }

                // Selected count changed
                1 -> {
                    boundItem?.let { item ->
                        item.selectedItemsCount = payload.selectedItemsCount
                        item.isSelected = false
                        binding.text.setTextColor(ContextCompat.getColor(context, ColorRes.filterUnselected))
                        // A new count clears the selected flag and color and rebuilds the label,
                        // so "Salary (2)" becomes "Salary (5)" for a count of 5, or plain "Salary"
                        // for 0.
                        bindLabel(item)
                    }
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Null ids map to -1.
        return items[position].id?.toLong() ?: -1L
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebouncedFilterViewHolder {
        val view = TextOnlyBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return DebouncedFilterViewHolder(context, view, clickEventViewModel)
    }

    override fun onBindViewHolder(holder: DebouncedFilterViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun onBindViewHolder(
        holder: DebouncedFilterViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Each FilterPayload is applied in order, and an empty payload list makes super do a full
        // bind through the two-argument onBindViewHolder.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                if (payload is FilterPayload) {
                    holder.applyPayload(payload)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun updateItems(newItems: List<FilterItem>?) {
        // Null and empty input both leave the list empty, and then every row is rebound.
        if (newItems.isNullOrEmpty()) {
            items.clear()
            notifyDataSetChanged()
        } else {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    fun findPosition(jobsFilter: FilterItem?): Int {
        // indexOf compares with equals, so the result is -1 for an empty list, a null filter, or a
        // filter that is not in the list.
        return if (items.isEmpty() || jobsFilter == null) -1 else items.indexOf(jobsFilter)

    }
}

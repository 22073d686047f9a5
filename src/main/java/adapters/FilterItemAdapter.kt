/*
 * Displays filter categories as clickable text rows whose label and selected state show how many
 * values are chosen in each. A click marks the bound item selected and sends an ActionEvent with
 * the row position through the shared SingleClickViewModel. Later selection changes can arrive as
 * FilterPayload objects through partial binds, which update the bound item without a full rebind.
 * The items list belongs to the caller and is changed in place by updateItems.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.loading.ActionEvent
import app.binding4.SingleTextBinding2
import resources.ViewIds
import app.search.FilterItem
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload
import lokal.libraries.common.viewmodel.SingleClickViewModel

class FilterItemAdapter(
    private val context: Context,
    private val items: MutableList<FilterItem>,
    private val clickEventViewModel: SingleClickViewModel
) :
    RecyclerView.Adapter<FilterItemAdapter.FilterItemViewHolder>() {

    override fun getItemId(position: Int): Long {
        // An item with a null id gets -1.
        return items[position].id?.toLong() ?: -1L
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemViewHolder {
        val view =
            SingleTextBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterItemViewHolder(context, view, clickEventViewModel)
    }

    override fun onBindViewHolder(holder: FilterItemViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun onBindViewHolder(
        holder: FilterItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only FilterPayload entries are applied, and other payload types are skipped. An empty
        // payload list falls back to super, which does a full bind through the two-argument
        // onBindViewHolder.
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
        // Null and empty input both just clear the list, and because items is the caller's list,
        // the caller also sees it emptied.
        if (newItems.isNullOrEmpty()) {
            items.clear()
            notifyDataSetChanged()
        } else {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    inner class FilterItemViewHolder(
        private val context: Context,
        private val binding: SingleTextBinding2,
        private val clickEventViewModel: SingleClickViewModel
    ) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private var boundItem: FilterItem? = null

        private fun bindLabel(item: FilterItem) {
            // Example: title "Salary" with a count of 3 gives "Salary (3)", while a count of 0 or
            // below shows the title alone.
            val label = if (item.selectedItemsCount <= 0) {
                item.title
            } else {
                "${item.title} (${item.selectedItemsCount})"
            }
            binding.text.text = label
        }

        fun bindItem(item: FilterItem?) {
            boundItem = item

            // The holder itself is the listener, set on the text view whose id onClick checks.
            binding.text.setOnClickListener(this)

            item?.let {
                binding.text.apply {
                    bindLabel(it)
                    // The view's selected state follows the count, not the item's isSelected flag.
                    isSelected = it.selectedItemsCount > 0
                }
            }
        }


        override fun onClick(v: View?) {
            when (v?.id) {
                ViewIds.filterText -> {
                    boundItem?.isSelected = true
                    // bindingAdapterPosition is read at click time, so the event carries the row's
                    // current position.
                    clickEventViewModel.clickEvent
                        .setValue(ActionEvent(bindingAdapterPosition, "action_lv1_filter_click",
                            boundItem))
                }
            }
        }

        fun applyPayload(payload: FilterPayload) {
            // Type 2 carries a selection change
            if (payload.type == 2) {
                boundItem?.let { item ->
                    item.isSelected = payload.isSelected
                    // The item's flag takes the payload value, but the view's state is still
                    // derived from the count, as in bindItem.
                    binding.text.isSelected = item.selectedItemsCount > 0

                }
            }
        }
    }
}

/*
 * Backs a RecyclerView of single-choice FilterItem rows shown as radio buttons. selectedPosition
 * tracks the chosen row, with -1 for none: bind learns it from items already marked selected, and
 * a tap moves it. The old row is then cleared through a partial update carrying FilterPayload(5,
 * false), which applyPayload handles. consumeSelectedItem lets the caller read the choice once.
 * Items are held in the caller's MutableList and edited in place.
 */
package adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RadioRowBinding
import app.search.FilterItem
import lokal.libraries.common.api.datamodels.matrimony.FilterPayload
import lokal.libraries.common.viewmodel.SingleClickViewModel
import res.ColorRes
import res.ViewIds

class RadioFilterAdapter(
    private val context: Context,
    private val items: MutableList<FilterItem>,
    private val clickEventViewModel: SingleClickViewModel
) : RecyclerView.Adapter<RadioFilterAdapter.ViewHolder>() {

    private var selectedPosition = -1

    fun clearItems() {
        if (itemCount > 0) {
            items.clear()
            notifyDataSetChanged()
        }
    }

    fun consumeSelectedItem(): FilterItem? {
        // The range check covers a position left over after clearItems, which does not reset it.
        // With selectedPosition 2 and five items, this returns items[2] and leaves -1, so a second
        // call returns null.
        val result = if (selectedPosition > -1 && selectedPosition < itemCount) items[selectedPosition] else null
        selectedPosition = -1
        return result
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].id?.toLong() ?: -1L

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any FilterPayload entries are applied as partial updates, and other payload types are
        // ignored; with no payloads, the superclass path runs the full two-argument bind.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is FilterPayload) {
                    holder.applyPayload(payload)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RadioRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(context, binding, clickEventViewModel)
    }

    fun setItems(list: List<FilterItem>?) {
        // Reset so no position from the old list survives; bind sets it again for new rows that
        // are already selected.
        selectedPosition = -1
        when {
            list.isNullOrEmpty() -> {
                items.clear()
                notifyDataSetChanged()
            }

            else -> {
                items.clear()
                items.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    inner class ViewHolder(
        private val context: Context,
        private val binding: RadioRowBinding,
        private val viewModel: SingleClickViewModel
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private var item: FilterItem? = null

        fun applyPayload(payload: FilterPayload) {
            // Only payloads of type 5 act here. A deselect updates the model and radio button but
            // leaves selectedPosition, which onClick has already moved.
            if (payload.type == 5) {
                item?.let {
                    it.isSelected = payload.isSelected
                    if (payload.isSelected) selectedPosition = bindingAdapterPosition
                    binding.radioButton.apply {
                        this.isSelected = payload.isSelected
                        this.isChecked = payload.isSelected
                    }
                }
            }
        }

        fun bind(item: FilterItem?) {
            this.item = item
            binding.mainContainer.setOnClickListener(this)
            item ?: return

            binding.radioButton.apply {
                text = item.name ?: ""
                isChecked = item.isSelected
                buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ColorRes.radioTint))
                // Because this happens on bind, a selected item in a row that has never been bound
                // leaves selectedPosition at -1, which onClick makes up for.
                if (item.isSelected) selectedPosition = bindingAdapterPosition
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                ViewIds.container -> {
                    // Tapping the already chosen row does nothing, so a row cannot be unselected
                    // by tapping it. Only a view whose id is ViewIds.container is handled.
                    if (selectedPosition != bindingAdapterPosition) {
                        item?.let {
                            it.isSelected = true
                            // With five items, item 3 selected but never bound and
                            // selectedPosition at -1, tapping row 1 finds previousPosition 3 by
                            // scanning for another selected item; selectedPosition becomes 1 and
                            // row 3 is cleared.
                            val previousPosition = if (selectedPosition > -1) selectedPosition
                            else items.indexOfFirst { other -> other.isSelected && other !== it }
                            selectedPosition = bindingAdapterPosition
                            binding.radioButton.apply {
                                this.isSelected = true
                                this.isChecked = true
                            }
                            // The old row is updated through a partial payload rather than a full
                            // rebind. Its FilterItem is also set unselected here, since applyPayload
                            // only runs when that row is bound.
                            if (previousPosition > -1) {
                                items.getOrNull(previousPosition)?.isSelected = false
                                notifyItemChanged(
                                    previousPosition,
                                    FilterPayload(5, false)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

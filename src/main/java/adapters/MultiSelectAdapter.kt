/*
 * Backs a RecyclerView of checkable FilterItem rows, where each tap flips the item's isSelected
 * flag and reports it to a SingleClickViewModel as an ActionEvent. The adapter works directly on
 * the MutableList passed in, so setItems and clearItems change the caller's list too. One shared
 * timestamp debounces taps across all rows, and ViewHolder is an inner class so it can reach that
 * timestamp.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.loading.ActionEvent
import app.binding4.CheckedItemBinding
import app.search.FilterItem
import lokal.libraries.common.viewmodel.SingleClickViewModel
import res.ViewIds

class MultiSelectAdapter(
    private val context: Context, private val items: MutableList<FilterItem>,
    private val clickEventViewModel: SingleClickViewModel
) : RecyclerView.Adapter<MultiSelectAdapter.ViewHolder>() {

    private var lastClickTime = 0L
    private val debounceMillis = 100L

    // Ignores clicks that arrive within debounceMillis of the previous one
    private fun isClickAllowed(): Boolean {
        val now = System.currentTimeMillis()
        val previous = lastClickTime
        lastClickTime = now
        // The timestamp is stored even for rejected taps. With the last tap at 1000 ms, a tap at
        // 1050 fails (1050 > 1100 is false) and moves the mark to 1050; a tap at 1200 then passes.
        // The first tap passes because the mark starts at 0.
        return now > previous + debounceMillis
    }

    fun clearItems() {
        // The count is taken before clearing so the removal notice covers every former row.
        val count = itemCount
        if (count > 0) {
            items.clear()
            notifyItemRangeRemoved(0, count)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].id?.toLong() ?: -1L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CheckedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(context, binding, clickEventViewModel)
    }

    fun setItems(list: List<FilterItem>?) {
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
        private val binding: CheckedItemBinding,
        private val viewModel: SingleClickViewModel
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private var item: FilterItem? = null

        fun bind(item: FilterItem?) {
            this.item = item
            binding.container.setOnClickListener(this)
            // The click listener is attached even for a null item; onClick then does nothing.
            item ?: return

            binding.checkedTv.apply {
                text = item.name ?: ""
                isChecked = item.isSelected
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                ViewIds.container -> {
                    if (isClickAllowed()) {
                        item?.let {
                            // The model is changed in place and the checkbox is updated directly,
                            // with no rebind; the event carries the row position, an action name
                            // and the item itself.
                            it.isSelected = !it.isSelected
                            binding.checkedTv.isChecked = it.isSelected
                            viewModel.clickEvent.setValue(
                                ActionEvent(
                                    bindingAdapterPosition, "action_lv2_multi_select_filter_click", it
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

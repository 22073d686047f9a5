/*
 * Shows a horizontal set of filter chips whose list is diffed off the main thread by
 * AsyncListDiffer. Rows are always read from differ.currentList, so the count and bindings follow
 * the last list the differ has applied. A debounced tap toggles the chip. It then posts an
 * ActionEvent to the shared SingleClickViewModel with the row position, the
 * "action_open_filter_v2_screen" action and the bound Filter. A Filter payload in a partial bind
 * marks the chip selected without rebinding it.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.loading.ActionEvent
import app.feed.events.DebouncedClickListener
import app.ads.adapter.BaseViewHolder
import app.binding4.ChipPairBinding
import lokal.feature.jobs.datamodels.filters.Filter
import lokal.libraries.common.viewmodel.SingleClickViewModel

class FilterAdapter(val clickEventViewModel: SingleClickViewModel) :
    RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    /**
     * Rows are matched by id, and a matched row is rebound only when the two Filter values are not
     * equal.
     */
    class FilterDiffCallback : DiffUtil.ItemCallback<Filter>() {
        override fun areItemsTheSame(oldItem: Filter, newItem: Filter): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Filter, newItem: Filter): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * The differ posts insert, remove, move and change notifications to this adapter once each
     * submitted list is diffed.
     */
    private val differ = AsyncListDiffer(this, FilterDiffCallback())

    inner class FilterViewHolder(binding: ChipPairBinding) :
        BaseViewHolder<Filter, ChipPairBinding>(binding) {
        override fun onBind(data: Filter, lifecycleOwner: LifecycleOwner) {
            binding.chip.text = data.title
            binding.chip.apply {
                // A null isSelected is shown as unchecked.
                isChecked = data.isSelected ?: false
                // The chip is toggled before the event is posted. The event carries the Filter as
                // it was bound, so its isSelected does not reflect the toggle.
                setOnClickListener(DebouncedClickListener {
                    binding.chip.toggle()
                    clickEventViewModel.clickEvent.setValue(
                        ActionEvent(bindingAdapterPosition, "action_open_filter_v2_screen", data)
                    )
                })
            }
        }

        // Sets the view's selected state, which is separate from the checked state set in onBind.
        fun markSelected(){
            binding.chip.isSelected = true
        }


    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val feedItem = differ.currentList[position]
        holder.bind(feedItem)
    }

    override fun onBindViewHolder(
        holder: FilterViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Each Filter payload marks the chip selected, and other payload types are ignored. An
        // empty list falls back through super to the full bind.
        if(!payloads.isNullOrEmpty()){
            payloads.forEach { payload ->
                when(payload){
                    is Filter -> {
                        holder.markSelected()
                    }
                }
            }
        }else{
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(
            ChipPairBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * A null list clears all chips. A new list replaces the current one once its diff completes,
     * not immediately.
     */
    fun submitFilters(list: List<Filter>?) {
        differ.submitList(list)
    }


}

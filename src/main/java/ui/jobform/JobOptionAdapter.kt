/*
 * Shows a fixed list of job form options as checkable rows with a single-choice or multi-choice
 * indicator. The options, the set of selected ids and the single-select flag all come through the
 * constructor. onBindViewHolder reads them directly and checks a row when its id is in
 * selectedIds. A tap calls onToggle with the option, then has the adapter resubmit the options,
 * paired with their current selection flags, to its AsyncListDiffer.
 */
package ui.jobform

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CheckedTextItemBinding
import app.feed.events.DebouncedClickListener
import lokal.libraries.common.api.datamodels.jobs.form.JobFormOption

class JobOptionAdapter(
    private val options: List<JobFormOption>,
    private val selectedIds: Set<Int>,
    private val allowSingleSelect: Boolean,
    private val onToggle: (JobFormOption) -> Boolean,
) : RecyclerView.Adapter<JobOptionAdapter.ViewHolder>() {

    /**
     * Diffs (option, selected) pairs. It is filled in init and again after every tap, through
     * notifyListChange.
     */
    private val differ = AsyncListDiffer(this, JobDiffCallback())

    init {
        notifyListChange()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(options[position], allowSingleSelect, selectedIds.contains(options[position].id), onToggle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            CheckedTextItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) { notifyListChange() }
    }

    /**
     * The count comes from options, not from the differ's current list.
     */
    override fun getItemCount(): Int = options.size

    /**
     * Rebuilds the pairs from selectedIds on every call, so membership is read at call time.
     * Example: options with ids 1 and 2 and selectedIds {2} give [(1, false), (2, true)].
     */
    private fun notifyListChange() {
        differ.submitList(options.map {
            Pair(it, selectedIds.contains(it.id))
        })
    }

    class ViewHolder(
        private val binding: CheckedTextItemBinding,
        private val notifyDataChange: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(option: JobFormOption, allowSingleSelect: Boolean, isSelected: Boolean, onToggle: (JobFormOption) -> Boolean) {
            val resolvedAttr = TypedValue()
            binding.checkedTextView.context.theme.resolveAttribute(
                if (allowSingleSelect) android.R.attr.listChoiceIndicatorSingle
                else android.R.attr.listChoiceIndicatorMultiple,
                resolvedAttr, true
            )

            binding.checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                resolvedAttr.resourceId,
                0,
                0,
                0
            )

            binding.checkedTextView.text = option.title
            binding.checkedTextView.isChecked = isSelected
            // The Boolean returned by onToggle is ignored; notifyDataChange runs after every
            // debounced tap.
            binding.checkedTextView.setOnClickListener(DebouncedClickListener {
                onToggle(option)
                notifyDataChange()
            })
        }
    }

    class JobDiffCallback : DiffUtil.ItemCallback<Pair<JobFormOption, Boolean>>() {
        override fun areItemsTheSame(
            oldItem: Pair<JobFormOption, Boolean>,
            newItem: Pair<JobFormOption, Boolean>
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: Pair<JobFormOption, Boolean>,
            newItem: Pair<JobFormOption, Boolean>
        ): Boolean {
            return oldItem.first.id == newItem.first.id
        }
    }
}

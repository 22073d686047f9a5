/*
 * Renders a form's selection options as checkable rows, drawing a radio-style or checkbox-style
 * indicator depending on whether the SelectionFormComponent allows a single choice. Options flow
 * in through submitList to an AsyncListDiffer, which then drives the item count and binding. The
 * adapter stores no checked state: each row observes the component's selectedOptions to set its
 * check mark, and sends taps back through toggleOption. For single-choice fields, every tap also
 * fires onSingleSelect.
 */
package ui.selection

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.feed.events.DebouncedClickListener
import app.views.CheckedTextItemBinding
import io.SelectionFormComponent
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectionAdapter(
    private val fieldType: SelectionFormComponent,
    private val onSingleSelect: () -> Unit,
) : RecyclerView.Adapter<SelectionAdapter.ViewHolder>() {

    /**
     * Holds the current list. Binding and item count both read differ.currentList, so a list
     * passed to submitList shows up only after the diff has been dispatched.
     */
    private val differ = AsyncListDiffer(
        this,
        ItemDiffCallback()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            CheckedTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            fieldType,
            onSingleSelect
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(differ.currentList[position])
    }

    fun submitList(data: List<SelectionOption>) {
        differ.submitList(data)
    }

    override fun getItemCount(): Int = differ.currentList.size

    class ViewHolder(
        binding: CheckedTextItemBinding,
        private val fieldType: SelectionFormComponent,
        private val onSingleSelect: () -> Unit,
    ) : BaseViewHolder<SelectionOption, CheckedTextItemBinding>(binding) {

        override fun onBind(item: SelectionOption, lifecycleOwner: LifecycleOwner) {
            // Resolves the theme's platform choice-indicator attribute to a drawable resource id;
            // passing true follows references so that resourceId is filled in.
            val resolvedAttr = TypedValue()
            binding.checkedText.context.theme.resolveAttribute(
                if (fieldType.singleSelection) android.R.attr.listChoiceIndicatorSingle
                else android.R.attr.listChoiceIndicatorMultiple,
                resolvedAttr, true
            )

            binding.checkedText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                resolvedAttr.resourceId,
                0,
                0,
                0
            )

            binding.checkedText.text = item.title
            // The check mark follows the component's selected options: a row is checked when any
            // selected option has the same id as this item.
            fieldType.selectedOptions.observe(lifecycleOwner) {
                binding.checkedText.isChecked = it.any { selected -> selected.id == item.id }
            }

            binding.checkedText.setOnClickListener(
                DebouncedClickListener { onItemClicked(item, it) }
            )
        }

        private fun onItemClicked(item: SelectionOption, view: View) {
            // The new state is the inverse of what is shown now. For example, in single selection
            // a tap on a checked row gives checked = false, so toggleOption is skipped but
            // onSingleSelect still runs.
            val checked = !binding.checkedText.isChecked

            // In single selection, tapping an already checked option does not uncheck it
            if (!fieldType.singleSelection || checked) {
                fieldType.toggleOption(item, checked)
            }

            if (fieldType.singleSelection) {
                onSingleSelect()
            }
        }
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<SelectionOption>() {
        override fun areItemsTheSame(oldItem: SelectionOption, newItem: SelectionOption): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SelectionOption,
            newItem: SelectionOption
        ): Boolean = oldItem.id == newItem.id
    }
}

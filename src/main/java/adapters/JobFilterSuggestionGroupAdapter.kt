/*
 * Shows a vertical list of filter suggestion groups, each row with an optional header and subtitle
 * above a nested list of that group's suggestions. New lists go in through submitList to an
 * AsyncListDiffer, which computes the changes off the main thread and then updates currentItems,
 * the snapshot that getItemCount and onBindViewHolder read. Each row's nested list is driven by a
 * JobFilterSuggestionAdapter that is given the same view model, so both levels share it.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.TextRecyclerBinding
import resources.DimenRes
import app.ui.decoration.SpacingItemDecoration
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestionResult
import lokal.feature.jobs.viewmodel.filters.JobFiltersV2ViewModel

class JobFilterSuggestionGroupAdapter(
    val viewModel: JobFiltersV2ViewModel
) : RecyclerView.Adapter<JobFilterSuggestionGroupAdapter.SuggestionViewHolder>() {

    /**
     * The differ sends its computed insert, remove and change updates straight to this adapter, so
     * no manual notify calls are needed.
     */
    private val differ = AsyncListDiffer(this, DiffCallback())
    private val currentItems: List<JobFilterSuggestionResult> get() = differ.currentList

    inner class SuggestionViewHolder(binding: TextRecyclerBinding) :
        BaseViewHolder<JobFilterSuggestionResult, TextRecyclerBinding>(binding) {

        /**
         * This runs on every rebind, so a recycled row gets a new layout manager and a new inner
         * adapter built from data.data each time.
         */
        override fun onBind(data: JobFilterSuggestionResult, lifecycleOwner: LifecycleOwner) {
            bindText(binding.titleText, data.header)
            bindText(binding.footerText, data.subtitle)

            val layoutManager = LinearLayoutManager(
                binding.root.context,
                RecyclerView.VERTICAL,
                false
            )

            val spacing = SpacingItemDecoration(
                binding.root.context,
                DimenRes.itemSpacing
            )

            val suggestionAdapter = JobFilterSuggestionAdapter(
                viewModel = viewModel,
                jobFilterSuggestionList = data.data
            )
            binding.recyclerView.run {
                this.layoutManager=layoutManager
                // Holders are reused, so without this check each rebind would add another spacing
                // decoration and the gaps would keep growing.
                if (itemDecorationCount == 0){
                    addItemDecoration(spacing)
                }
                adapter = suggestionAdapter
            }
        }

        private fun bindText(view: TextView, value: String?) {
            view.text = value
            // A null header or subtitle hides its view with GONE so it takes no space, while an
            // empty string still leaves the view visible.
            view.visibility = if (value != null) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = TextRecyclerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SuggestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(currentItems[position])
    }

    override fun getItemCount(): Int = currentItems.size

    /** Submit new list to AsyncListDiffer */
    fun submitList(jobRoleSearchList: List<JobFilterSuggestionResult>) {
        // toList copies the input, so later edits to the caller's list cannot change the differ's
        // snapshot, and every call passes a new list instance for the differ to compare.
        differ.submitList(jobRoleSearchList.toList())
    }

    /** DiffUtil callback */
    private class DiffCallback : DiffUtil.ItemCallback<JobFilterSuggestionResult>() {
        override fun areItemsTheSame(
            oldItem: JobFilterSuggestionResult,
            newItem: JobFilterSuggestionResult
        ): Boolean = oldItem.header == newItem.header

        override fun areContentsTheSame(
            oldItem: JobFilterSuggestionResult,
            newItem: JobFilterSuggestionResult
        ): Boolean = oldItem == newItem
    }
}

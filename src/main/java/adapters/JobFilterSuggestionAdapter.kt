/*
 * Shows job filter suggestions as single text rows and hands a tapped suggestion to the view
 * model's selectSuggestion. The adapter only reads the list it was given, and a null list counts
 * as empty.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding4.SingleTextBinding3
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.filters.JobFilterSuggestion
import lokal.feature.jobs.viewmodel.filters.JobFiltersV2ViewModel
import app.ads.adapter.BaseViewHolder

class JobFilterSuggestionAdapter(
    val viewModel: JobFiltersV2ViewModel,
    private val jobFilterSuggestionList: List<JobFilterSuggestion?>?
) : RecyclerView.Adapter<JobFilterSuggestionAdapter.JobFilterSuggestionViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JobFilterSuggestionViewHolder {

        val binding = SingleTextBinding3.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )

        return JobFilterSuggestionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: JobFilterSuggestionViewHolder,
        position: Int
    ) {

        // A null entry still counts toward the row count but is not bound; its row is hidden so it
        // neither shows nor selects whatever the recycled holder held last.
        val suggestion = jobFilterSuggestionList?.get(position)
        holder.itemView.visibility = if (suggestion == null) View.INVISIBLE else View.VISIBLE
        suggestion?.let {
            holder.bind(it)
        }

    }

    override fun getItemCount(): Int {
        return jobFilterSuggestionList?.size ?: 0
    }

    inner class JobFilterSuggestionViewHolder(binding: SingleTextBinding3) : BaseViewHolder<JobFilterSuggestion, SingleTextBinding3>(binding) {

        override fun bindData(data: JobFilterSuggestion, lifecycleOwner: LifecycleOwner) {

            // A null title becomes an empty string so a recycled row does not keep the previous
            // suggestion's text.
            binding.textView.text = data.title ?: ""

            // The listener is replaced on every bind, so it always captures the suggestion this
            // row currently shows.
            binding.textView.setOnClickListener(DebouncedClickListener {
                viewModel.selectSuggestion(data)
            })

        }

    }
}

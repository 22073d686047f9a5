/*
 * Shows each report reason as a check box. The ticked ids live in an insertion-ordered set that
 * belongs to the adapter, not to the rows, so ticks survive view recycling. getSelectedIds copies
 * them out in the order they were ticked.
 */
package feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEventsTracker
import app.binding3.FeedbackOptionBinding
import lokal.feature.jobs.datamodels.jobfeedback.FeedbackOptions

/** The report reasons as check boxes; any number can be ticked, and submit reads their ids. */
class FeedbackOptionsAdapter(
    private val options: List<FeedbackOptions>,
    val analyticsEventsTracker: AnalyticsEventsTracker
) : RecyclerView.Adapter<FeedbackOptionsAdapter.OptionViewHolder>() {

    private val selectedIds = LinkedHashSet<Int>()

    fun getSelectedIds(): List<Int> = selectedIds.toList()

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(FeedbackOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        // Clearing the listener first matters: setting isChecked on a recycled row would otherwise
        // fire the previous option's listener and add or remove that option's id.
        holder.binding.option.setOnCheckedChangeListener(null)
        holder.binding.option.text = option.title ?: ""
        holder.binding.option.isChecked = option.id in selectedIds
        holder.binding.option.setOnCheckedChangeListener { _, checked ->
            val id = option.id ?: return@setOnCheckedChangeListener
            if (checked) selectedIds.add(id) else selectedIds.remove(id)
        }
    }

    class OptionViewHolder(val binding: FeedbackOptionBinding) : RecyclerView.ViewHolder(binding.root)
}

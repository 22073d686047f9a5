/*
 * Shows a fixed text-only row for JobFilterNoMatchFound feed items; the row has no data to bind.
 */
package app.classifieds

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.binding4.TextOnlyBinding
import app.models.FeedItem
import bindingadapters.BindingAdapterDelegate
import app.ads.adapter.BaseViewHolder
import lokal.libraries.common.api.datamodels.jobs.JobFilterNoMatchFound

class JobFilterNoMatchAdapter : BindingAdapterDelegate<JobFilterNoMatchFound, TextOnlyBinding, JobFilterNoMatchAdapter.NoMatchViewHolder>() {
    /**
     * Matches on type alone, so every JobFilterNoMatchFound item uses this row.
     */
    override fun isForViewType(item: FeedItem, items: List<FeedItem>, position: Int): Boolean {
        return item is JobFilterNoMatchFound
    }

    override fun onCreateViewHolder(parent: ViewGroup): NoMatchViewHolder {
        // attachToParent is false because RecyclerView attaches the view.
        val binding = TextOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoMatchViewHolder(binding)
    }

    inner class NoMatchViewHolder(binding: TextOnlyBinding) : BaseViewHolder<JobFilterNoMatchFound, TextOnlyBinding>(binding) {
        override fun bindData(data: JobFilterNoMatchFound, lifecycleOwner: LifecycleOwner) {
            // Static layout, nothing to bind.
        }

    }
}

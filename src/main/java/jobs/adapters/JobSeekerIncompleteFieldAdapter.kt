/*
 * Shows JobSeekerIncompleteFieldItem values as clickable text rows. setItems hands each new list
 * to an AsyncListDiffer, which works out the changes and publishes them as currentList.
 * getItemCount and onBindViewHolder both read that list, so the adapter keeps no copy of its own.
 * Each bound row shows the item's title and reports taps, through a debounced listener, to the
 * callback given in the constructor.
 */
package jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.ImageTextBinding
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerIncompleteFieldItem

class JobSeekerIncompleteFieldAdapter(
    val onIncompleteFieldClick: (JobSeekerIncompleteFieldItem) -> Unit
) :
    RecyclerView.Adapter<JobSeekerIncompleteFieldAdapter.JobSeekerIncompleteFieldViewHolder>() {

    inner class JobSeekerIncompleteFieldViewHolder(binding: ImageTextBinding) :
        BaseViewHolder<JobSeekerIncompleteFieldItem, ImageTextBinding>(binding) {
        override fun onBind(data: JobSeekerIncompleteFieldItem, lifecycleOwner: LifecycleOwner) {
            // A null title is shown as empty text rather than the string "null".
            binding.title.text = data.title.orEmpty()
            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows.
            binding.row.setOnClickListener(DebouncedClickListener {
                onIncompleteFieldClick(data)
            })
        }
    }

    private val differ = AsyncListDiffer(this, JobSeekerIncompleteFieldDiffCallback())

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JobSeekerIncompleteFieldViewHolder {
        return JobSeekerIncompleteFieldViewHolder(
            ImageTextBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: JobSeekerIncompleteFieldViewHolder, position: Int) {
        // Reads the differ's list so positions match the updates the differ has already
        // dispatched.
        holder.bind(differ.currentList[position])
    }

    fun setItems(data: List<JobSeekerIncompleteFieldItem>) {
        // Returns at once; currentList changes only after the differ finishes comparing old and
        // new lists.
        differ.submitList(data)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    private class JobSeekerIncompleteFieldDiffCallback :
        DiffUtil.ItemCallback<JobSeekerIncompleteFieldItem>() {

        override fun areItemsTheSame(
            oldItem: JobSeekerIncompleteFieldItem,
            newItem: JobSeekerIncompleteFieldItem
        ): Boolean {
            // Items with the same title count as one row, so a renamed item shows as a removal
            // plus an insertion, not a change.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(
            oldItem: JobSeekerIncompleteFieldItem,
            newItem: JobSeekerIncompleteFieldItem
        ): Boolean {
            // Uses the item type's equals; when it returns false, that row is rebound.
            return oldItem == newItem
        }
    }
}

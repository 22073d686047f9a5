/*
 * Shows the job category section as a nested vertical list of title-to-values pairs, with two
 * action buttons. isForViewType claims category items, createViewHolder inflates the recycler
 * panel, and bindViewHolder passes only the item's jobCategory map to JobCategoryHolder.bind. The
 * holder keeps one PairListAdapter for its whole life and refills it on every bind. Both buttons
 * route through onClick to the shared listener.
 */
package app.jobprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jobs.adapters.PairListAdapter
import app.binding4.RecyclerPanelBinding
import delegates.BaseDelegateAdapter
import app.feed.events.ManagerListener
import holders.BaseViewHolder
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerJobCategory
import resources.ViewIds

class JobCategorySectionAdapter(private val listener: ManagerListener) :
    BaseDelegateAdapter<JobSeekerJobCategory, JobProfileSectionData, JobCategorySectionAdapter.JobCategoryHolder>() {


    override fun isForViewType(
        item: JobProfileSectionData,
        items: List<JobProfileSectionData>,
        position: Int
    ): Boolean {
        // 4 is the item type of the job category section
        return item is JobSeekerJobCategory
                && item.itemType == 4
    }

    override fun bindViewHolder(
        item: JobSeekerJobCategory,
        holder: JobCategoryHolder,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            // Partial updates with payloads are skipped. Only the category map reaches the holder,
            // not the section item itself.
            holder.bind(item.jobCategory as LinkedHashMap<String, List<String>>?)
        }
    }

    override fun createViewHolder(parent: ViewGroup): JobCategoryHolder {
        val itemBinding = RecyclerPanelBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return JobCategoryHolder(itemBinding, listener)
    }

    inner class JobCategoryHolder(
        private val binding: RecyclerPanelBinding, private val listener: ManagerListener,
    ) : BaseViewHolder<LinkedHashMap<String, List<String>>>(
        binding.root.context,
        binding.root
    ) {
        /**
         * Created once per holder, so a recycled holder reuses the same adapter and only its items
         * change.
         */
        private val categoryAdapter = PairListAdapter()

        override fun onClick(v: View?) {
            when(v?.id){
                // Both buttons lead to the same call, onBackPressed. Clicks from any other view id
                // are ignored.
                ViewIds.category_action_second , ViewIds.category_action_first -> listener.onBackPressed()
            }

        }

        override fun bind(item: LinkedHashMap<String, List<String>>?) {
            binding.secondButton.setOnClickListener(this)
            binding.firstButton.setOnClickListener(this)

            binding.listView.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = categoryAdapter
            }

            // A LinkedHashMap keeps insertion order, so the pairs follow the order in which
            // categories were added. A null map gives an empty list.
            val catItems = item?.map { (title, values) -> title to values }.orEmpty()
            categoryAdapter.setItems(catItems)

            if (catItems.isNullOrEmpty()) {
                // Only becomes visible when there are no pairs. This branch never sets any other
                // visibility.
                binding.secondButton.visibility = View.VISIBLE
            } else {
                binding.secondButton.visibility = View.GONE
            }
        }
    }
}

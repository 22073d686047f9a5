/*
 * Shows the job seeker's personal details as a vertical key-value list with an edit button. The
 * delegate matches JobSeekerPersonalDetails entries with itemType 3 and passes only their
 * personalDetails list to the holder on payload-free updates. The holder turns each detail into a
 * title/value pair for KeyValueAdapter. The edit button's click listener is the holder itself, and
 * onViewClick reports a view with id edit_button as listener.onTabChanged().
 */
package app.jobprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding4.ItemPersonalDetailsBinding
import app.feed.events.ManagerListener
import holders.BaseViewHolder
import jobs.adapters.KeyValueAdapter
import lokal.feature.jobs.datamodels.jobSeeker.JobProfilDetailsContentValue
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import uiresources.R

class PersonalDetailsAdapterDelegate(
    private val listener: ManagerListener
) :
    com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<JobProfileSectionData.JobSeekerPersonalDetails, JobProfileSectionData, PersonalDetailsAdapterDelegate.PersonalDetailsViewHolder>() {

    override fun isForViewType(
        item: JobProfileSectionData,
        items: List<JobProfileSectionData>,
        position: Int
    ): Boolean {
        return item is JobProfileSectionData.JobSeekerPersonalDetails && item.itemType == 3
    }

    override fun onCreateViewHolder(parent: ViewGroup): PersonalDetailsViewHolder {
        val binding =
            ItemPersonalDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PersonalDetailsViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        item: JobProfileSectionData.JobSeekerPersonalDetails,
        holder: PersonalDetailsViewHolder,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty())
            holder.bind(item.personalDetails)
    }

    inner class PersonalDetailsViewHolder(
        private val binding: ItemPersonalDetailsBinding,
        private val listener: ManagerListener
    ) : BaseViewHolder<List<JobProfilDetailsContentValue>?>(
        binding.root.context,
        binding.root
    ) {

        /**
         * One KeyValueAdapter per holder, kept across rebinds; bind only swaps its items.
         */
        private val adapter = KeyValueAdapter()

        override fun bind(personalDetails: List<JobProfilDetailsContentValue>?) {
            binding.editButton.setOnClickListener(this)
            // Layout manager and adapter are reassigned on each bind; the qualified
            // this@PersonalDetailsViewHolder is needed because, inside apply, a bare adapter would
            // mean the RecyclerView's own property.
            binding.detailsRecyclerView.apply {
                layoutManager =
                    LinearLayoutManager(binding.detailsRecyclerView.context, LinearLayoutManager.VERTICAL, false)
                adapter = this@PersonalDetailsViewHolder.adapter
            }
            // Null titles become empty strings, so a detail with no value shows its title beside a
            // blank. A null list gives an empty list, which clears old rows. For example, title
            // "Gender" with value title "Male" becomes ("Gender", "Male").
            val keyValueItems = personalDetails?.map { detail ->
                Pair(
                    detail.title.orEmpty(),
                    detail.value?.title.orEmpty()
                )
            } ?: emptyList()
            adapter.setItems(keyValueItems)
        }

        override fun onViewClick(view: View?) {
            view?.let {
                // Any other view id is ignored.
                if (view.id == R.id.edit_button) {
                    listener.onTabChanged()
                }
            }
        }
    }
}

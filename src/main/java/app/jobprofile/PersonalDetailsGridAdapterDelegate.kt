/*
 * Shows the same personal details as a two-column grid, with an icon acting as the edit control.
 * The delegate matches JobSeekerPersonalDetails with itemType 3 and, on payload-free updates,
 * passes personalDetails to the holder. The holder drops details whose value title is exactly "0"
 * and maps the rest to title/value pairs for KeyValueDetailAdapter. Taps on icon_image are
 * reported as listener.onTabChanged().
 */
package app.jobprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding4.LabeledRecyclerBinding
import app.feed.events.ManagerListener
import holders.BaseViewHolder
import jobs.adapters.KeyValueDetailAdapter
import lokal.feature.jobs.datamodels.jobSeeker.JobProfilDetailsContentValue
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import uiresources.R

class PersonalDetailsGridAdapterDelegate(
    private val listener: ManagerListener
) :
    com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate<JobProfileSectionData.JobSeekerPersonalDetails, JobProfileSectionData, PersonalDetailsGridAdapterDelegate.PersonalDetailsGridViewHolder>() {

    override fun isForViewType(
        item: JobProfileSectionData,
        items: List<JobProfileSectionData>,
        position: Int
    ): Boolean {
        return item is JobProfileSectionData.JobSeekerPersonalDetails && item.itemType == 3
    }

    override fun onCreateViewHolder(parent: ViewGroup): PersonalDetailsGridViewHolder {
        val binding = LabeledRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PersonalDetailsGridViewHolder(binding, listener)
    }

    override fun onBindViewHolder(
        item: JobProfileSectionData.JobSeekerPersonalDetails,
        holder: PersonalDetailsGridViewHolder,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty())
            holder.bind(item.personalDetails)
    }

    inner class PersonalDetailsGridViewHolder(
        private val binding: LabeledRecyclerBinding,
        private val listener: ManagerListener
    ) : BaseViewHolder<List<JobProfilDetailsContentValue>?>(
        binding.root.context,
        binding.root
    ) {

        /**
         * Created once per holder and reused; each bind replaces its items.
         */
        private val adapter = KeyValueDetailAdapter()

        override fun bind(personalDetails: List<JobProfilDetailsContentValue>?) {
            binding.iconImage.setOnClickListener(this)
            binding.itemsRecyclerView.apply {
                layoutManager =
                    GridLayoutManager(binding.itemsRecyclerView.context, 2, GridLayoutManager.VERTICAL, false)
                adapter = this@PersonalDetailsGridViewHolder.adapter
            }
            // equals here is Kotlin's nullable String extension, so a missing value or title
            // compares unequal to "0" and that detail is kept with a blank value. For example, Age
            // "25", Experience "0" and Skill with no value keep Age and Skill.
            val keyValueItems = personalDetails?.filter { detail ->
                !detail.value?.title.equals("0")
            }?.map { detail ->
                Pair(
                    detail.title.orEmpty(),
                    detail.value?.title.orEmpty()
                )
            } ?: emptyList()
            adapter.setItems(keyValueItems)
        }

        override fun onViewClick(view: View?) {
            view?.let {
                // Only the icon's id counts; clicks from other views are ignored.
                if (view.id == R.id.labelIcon) {
                    listener.onTabChanged()
                }
            }
        }
    }
}

/*
 * Displays a job profile stats row for JobProfileStats items whose itemType is 2, building one
 * LinearTextRowBinding holder per row. A full bind writes the applied and bookmarked counts into
 * the two text views. Taps on the two rows go to the shared ManagerListener, the first row passing
 * false and the second passing true.
 */
package app.jobprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import holders.BaseViewHolder
import app.binding4.LinearTextRowBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobProfileStats

class JobStatsSectionAdapter(
    private val listener: ManagerListener
) : AbsListItemAdapterDelegate<JobProfileStats, JobProfileSectionData, JobStatsSectionAdapter.JobStatsViewHolder>() {

    /**
     * Both the subtype and itemType 2 must match, so a JobProfileStats with any other itemType is
     * rejected here.
     */
    override fun isForViewType(
        item: JobProfileSectionData,
        items: MutableList<JobProfileSectionData>,
        position: Int
    ): Boolean =
        item is JobProfileStats && item.itemType == 2

    override fun onCreateViewHolder(parent: ViewGroup): JobStatsViewHolder = JobStatsViewHolder(
        LinearTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        listener
    )

    override fun onBindViewHolder(
        item: JobProfileStats,
        holder: JobStatsViewHolder,
        payloads: MutableList<Any>
    ) {
        // Non-empty payloads are ignored, so a partial update leaves the row showing its earlier
        // counts.
        if (payloads.isEmpty()) holder.bind(item)
    }

    inner class JobStatsViewHolder(private val binding: LinearTextRowBinding, private val listener: ManagerListener) :
        BaseViewHolder<JobProfileStats>(binding.root.context, binding.root) {
        /**
         * Click handlers are attached once per holder, not in bind, so a recycled holder keeps the
         * same two handlers.
         */
        init {
            binding.firstRow.setOnClickListener(
                DebouncedClickListener {
                    listener.setLoadingState(false)

                }
            )
            binding.secondRow.setOnClickListener(
                DebouncedClickListener {
                    listener.setLoadingState(true)

                }
            )
        }

        override fun bind(model: JobProfileStats) {
            binding.titleText.text = model.applied.toString()
            binding.valueText.text = model.bookmarked.toString()

        }

        override fun onViewClicked(v: View?) {

        }
    }
}

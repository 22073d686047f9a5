/*
 * Shows the job preference completion nudge for JobSeekerPreferenceStatusData items with itemType
 * 1: two subtitle lines, an action button and a progress indicator. A full bind fills everything
 * from the model and saved preferences. An Int payload updates only the progress. The button's
 * current label decides which ManagerListener callback a tap makes, so bind must set the label
 * before taps arrive.
 */
package app.jobprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import holders.BaseViewHolder
import app.binding4.ButtonProgressBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import app.feed.events.ManagerListener
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobSeekerPreferenceStatusData
import lokal.libraries.common.utils.PrefUtils
import resources.StringRes
import resources.ViewIds

class PreferenceStatusSectionAdapter constructor(private val listener: ManagerListener) :
    AbsListItemAdapterDelegate<JobSeekerPreferenceStatusData, JobProfileSectionData, PreferenceStatusSectionAdapter.PreferenceStatusViewHolder>() {

    override fun isForViewType(
        item: JobProfileSectionData,
        items: MutableList<JobProfileSectionData>,
        position: Int
    ): Boolean =
        item is JobSeekerPreferenceStatusData && item.itemType == 1

    override fun onCreateViewHolder(parent: ViewGroup): PreferenceStatusViewHolder =
        PreferenceStatusViewHolder(
            ButtonProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )

    override fun onBindViewHolder(
        item: JobSeekerPreferenceStatusData,
        holder: PreferenceStatusViewHolder,
        payloads: MutableList<Any>
    ) {
        // Any Int in the payloads is taken as a progress value and other types are dropped.
        // Several Ints are applied in order, so the last one wins.
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                when (it) {
                    is Int -> holder.setProgress(it)
                }
            }
        } else {
            holder.bind(item)
        }
    }

    inner class PreferenceStatusViewHolder(
        private val binding: ButtonProgressBinding,
        private val listener: ManagerListener
    ) :
        BaseViewHolder<JobSeekerPreferenceStatusData>(binding.root.context, binding.root) {
        override fun onViewClicked(view: View?) {

            when (view?.id) {
                ViewIds.ACTION_BUTTON -> {
                    // The visible label is compared with SET_UP_LABEL. If they match,
                    // onOptionsChanged is called; any other label, such as the UPDATE_LABEL that
                    // bind sets, calls onPageEnd.
                    if (binding.button.text == context.getString(StringRes.SET_UP_LABEL)) listener.onOptionsChanged()
                    else listener.onPageEnd()
                }
            }
        }

        override fun bind(model: JobSeekerPreferenceStatusData) {
            binding.button.setOnClickListener(this)
            binding.firstText.text =
                PrefUtils.getStringOrDefault(context, "job_completion_nudge_subtitle_1", "").ifEmpty {
                    context.getString(
                        StringRes.NUDGE_SUBTITLE_1_DEFAULT
                    )
                }
            binding.secondText.text =
                PrefUtils.getStringOrDefault(context, "job_completion_nudge_subtitle_2", "").ifEmpty {
                    context.getString(
                        StringRes.NUDGE_SUBTITLE_2_DEFAULT
                    )
                }

            if (model.status) binding.button.text = context.getString(StringRes.UPDATE_LABEL)
            else binding.button.text = context.getString(StringRes.SET_UP_LABEL)

            model.completionPercentage?.let {
                // Converted with toInt, so a fractional 72.9 shows as 72. When the value is null,
                // the indicator keeps its earlier visibility and value.
                setProgress(it.toInt())
            }
        }

        fun setProgress(progress: Int) {
            binding.progressIndicator.apply {
                visibility = View.VISIBLE
                this.progress = progress
            }
            // PROGRESS_FORMAT is filled through String.format, so a progress of 40 is placed into
            // the format's placeholder as 40.
            binding.thirdText.text = this.context.getString(StringRes.PROGRESS_FORMAT).format(progress)
        }
    }
}

/*
 * Shows a JobSeekerBenefits entry whose itemType is 2 as a single caption, in the same Parcelable
 * list as the type-1 and type-3 delegates. The holder only sets text, so there is no image or
 * click handling. Payloads are ignored, and each bind rewrites the caption.
 */
package app.classifieds

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import delegates.BaseDelegateAdapter
import holders.BaseViewHolder
import app.binding4.CaptionBinding
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerBenefits

class JobSeekerBenefitsType2Delegate(private val context: Context) : BaseDelegateAdapter<JobSeekerBenefits, Parcelable, JobSeekerBenefitsType2Delegate.JobSeekerBenefitsType2ViewHolder>() {

    /**
     * Claims only JobSeekerBenefits with itemType 2; every other Parcelable is left to other
     * delegates.
     */
    override fun isForViewType(item: Parcelable, items: MutableList<Parcelable>, position: Int): Boolean {
        return when(item) {
            is JobSeekerBenefits -> {
                item.itemType == 2
            }
            else -> false
        }
    }

    override fun createViewHolder(parent: ViewGroup): JobSeekerBenefitsType2ViewHolder {
        val binding = CaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobSeekerBenefitsType2ViewHolder(binding)
    }

    override fun bindItem(item: JobSeekerBenefits, holder: JobSeekerBenefitsType2ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class JobSeekerBenefitsType2ViewHolder(private val binding: CaptionBinding) :
            BaseViewHolder<JobSeekerBenefits>(context,binding.root) {

        override fun onViewAttached(view: View) {

        }

        override fun bind(item: JobSeekerBenefits?) {
            // A null item or a null titleText shows "", which clears any text left over from a
            // recycled view.
            binding.captionText.text = item?.titleText ?: ""
        }
    }
}

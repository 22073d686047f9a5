/*
 * Shows a JobSeekerBenefits entry whose itemType is 3 as an icon with a label. It works together
 * with the delegates for itemType 1 and 2 over a shared Parcelable list. Binding is full on every
 * call, and images load with the Context given to the delegate.
 */
package app.classifieds

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import delegates.BaseDelegateAdapter
import holders.BaseViewHolder
import app.binding4.BarrierItemBinding
import app.media.ImageLoader
import app.resources.DrawableRes
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerBenefits

class JobSeekerBenefitsType3Delegate(private val context: Context) : BaseDelegateAdapter<JobSeekerBenefits, Parcelable, JobSeekerBenefitsType3Delegate.JobSeekerBenefitsType3ViewHolder>() {

    /**
     * Only JobSeekerBenefits with itemType 3 match; entries with 1 and 2 go to the packages and
     * type-2 delegates, and any other value matches none of these three.
     */
    override fun isForViewType(item: Parcelable, items: MutableList<Parcelable>, position: Int): Boolean {
        return when(item) {
            is JobSeekerBenefits -> {
                item.itemType == 3
            }
            else -> false
        }
    }

    override fun createViewHolder(parent: ViewGroup): JobSeekerBenefitsType3ViewHolder {
        val binding = BarrierItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobSeekerBenefitsType3ViewHolder(binding)
    }

    /**
     * Payloads are ignored, so every bind redraws the icon and label.
     */
    override fun bindItem(item: JobSeekerBenefits, holder: JobSeekerBenefitsType3ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class JobSeekerBenefitsType3ViewHolder(private val binding: BarrierItemBinding) :
            BaseViewHolder<JobSeekerBenefits>(context,binding.root) {

        override fun onViewAttached(view: View) {

        }

        override fun bind(item: JobSeekerBenefits?) {
            // A null item passes a null URL, leaving the avatar placeholder, and sets the label to
            // "".
            ImageLoader.loadImage(context,item?.imageUrl,binding.icon,DrawableRes.avatar_placeholder)
            binding.label.text = item?.titleText ?: ""
        }
    }
}

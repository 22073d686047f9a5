/*
 * Shows a JobSeekerBenefits entry whose itemType is 1 as a package summary: an icon and a title,
 * plus the first package's subtitle, discount, crossed-out amount and price. It shares a
 * Parcelable list with the type-2 and type-3 delegates, and each entry is routed by itemType.
 * Every bind runs in full and ignores payloads.
 */
package app.classifieds

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import delegates.BaseDelegateAdapter
import holders.BaseViewHolder
import app.binding4.SummaryBinding
import app.media.ImageLoader
import app.resources.DrawableRes
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerBenefits

class JobSeekerPackagesDelegate(private val context: Context) : BaseDelegateAdapter<JobSeekerBenefits, Parcelable, JobSeekerPackagesDelegate.JobSeekerPackagesViewHolder>() {

    override fun isForViewType(item: Parcelable, items: MutableList<Parcelable>, position: Int): Boolean {
        return when(item) {
            is JobSeekerBenefits -> {
                // Only itemType 1 matches, so this delegate and the type-2 and type-3 ones never
                // claim the same entry.
                item.itemType == 1
            }
            else -> false
        }
    }

    override fun createViewHolder(parent: ViewGroup): JobSeekerPackagesViewHolder {
        val binding = SummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobSeekerPackagesViewHolder(binding)
    }

    override fun bindItem(item: JobSeekerBenefits, holder: JobSeekerPackagesViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class JobSeekerPackagesViewHolder(private val binding: SummaryBinding) :
            BaseViewHolder<JobSeekerBenefits>(context,binding.root) {

        override fun onViewAttached(view: View) {

        }

        override fun bind(item: JobSeekerBenefits?) {
            ImageLoader.loadImage(context,item?.imageUrl,binding.iconView,DrawableRes.avatar_placeholder)
            // The title is assigned without a "" fallback, unlike the other fields.
            binding.titleText.text = item?.titleText
            // Only packages[0] is used. When packages is null or empty, the four text views below
            // are cleared.
            if(item != null && item.packages!=null && item.packages.isNotEmpty()){
                binding.footerText.text = item.packages[0].subTitle ?: ""
                binding.valueText.text = item.packages[0].discountPercentage ?: ""
                // Both amounts are prefixed with the same symbol, and the price also gets "/-":
                // for example, amount 499 shows the symbol followed by "499/-".
                binding.subtitleText.text = "\u20B9" + item.packages[0].crossOverAmount
                binding.captionText.text = "\u20B9" + item.packages[0].amount + "/-"
            } else {
                binding.footerText.text = ""
                binding.valueText.text = ""
                binding.subtitleText.text = ""
                binding.captionText.text = ""
            }

        }
    }
}

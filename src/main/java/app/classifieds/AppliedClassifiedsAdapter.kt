/*
 * Shows the classifieds a user has applied to as cards, and a tap on a card opens a report bottom
 * sheet for that classified. Each holder inflates a ListingCardBinding and fills it from a
 * Classified: the thumbnail, the title, the company, the salary, the role and the fees. It then
 * sets a click listener. A tap first logs an analytics event that says whether a fee amount
 * exists. It then shows the report sheet, passing the classified as a Parcelable, unless a sheet
 * with the same tag is already visible. The Activity passed in must be an AppCompatActivity,
 * because the click path casts it to reach its fragment manager.
 */
package app.classifieds

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding4.ListingCardBinding
import app.feed.events.DebouncedClickListener
import app.hilt.fragment.ReportJobBottomSheetFragment
import app.media.ImageLoader
import app.resources.DrawableRes
import lokal.libraries.common.api.datamodels.classifieds.Classified

class AppliedClassifiedsAdapter(val context: Activity, private val appliedClassifiedsList: List<Classified>?,
                                val analyticsEventsTracker: AnalyticsEventsTracker?) :
        RecyclerView.Adapter<AppliedClassifiedsAdapter.AppliedClassifiedViewHolder>() {

    override fun onBindViewHolder(holder: AppliedClassifiedViewHolder, position: Int) {
        // The list is read by position; getItemCount reports 0 for a null list, so no position is
        // requested in that case.
        holder.bind(appliedClassifiedsList?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppliedClassifiedViewHolder {
        val binding = ListingCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppliedClassifiedViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (appliedClassifiedsList != null) {
            appliedClassifiedsList.size
        }else{
            0
        }
    }

    /**
     * Declared inner so the holder can use the adapter's context and analyticsEventsTracker in its
     * click path.
     */
    inner class AppliedClassifiedViewHolder(private val binding: ListingCardBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(classified: Classified?) {
            // For a null classified nothing is bound, including the click listener.
            classified?.let {
                // Both image views use the first creative's thumbnail, or "" when there is no
                // creative: secondaryImage gets the plain image and primaryImage a blurred copy of
                // the same URL.
                ImageLoader.loadImage(binding.root.context, it.creatives?.firstOrNull()?.thumbUrl
                        ?: "", binding.secondaryImage, DrawableRes.placeholder_image)
                ImageLoader.loadBlurredImage(binding.root.context, it.creatives?.firstOrNull()?.thumbUrl
                        ?: "", binding.primaryImage, DrawableRes.placeholder_image)
                binding.detailText.text = it.title ?: ""
                binding.subtitleText.text = it.companyName ?: ""
                binding.priceText.text = it.primaryDetails?.salary ?: ""
                // The role falls back to the category. For example, jobRole "" with jobCategory
                // "Driver" shows "Driver", and when both are missing the label is "".
                binding.titleText.text = if (it.jobRole.isNullOrEmpty()) {
                    it.jobCategory?:""
                } else {
                    it.jobRole ?: ""
                }
                binding.footerText.text = it.feesText?:""
                // A null or empty feesText hides the row entirely (GONE), so it takes no space.
                binding.footerText.visibility = if(it.feesText.isNullOrEmpty()) View.GONE else View.VISIBLE
                bindClickListener(it)
            }
        }

        /**
         * Returns the fieldValue of the first feeDetails content whose fieldKey is "fee_amount".
         * It returns "" when any link in that chain is null, when nothing matches, or when the
         * matched value is null.
         */
        private fun getFeeAmount(classified: Classified?): String {
            return classified?.feeDetails?.contents?.firstOrNull { data ->
                data.fieldKey == "fee_amount"
            }?.fieldValue ?: ""
        }

        private fun trackReportNudgeTap(classified: Classified?) {
            classified?.let{
                val bundle = AnalyticsEventBuilder()
                        .setClassifiedId(it.id.toString())
                        .putString("money_mentioned", if (getFeeAmount(it).isEmpty()) "no" else "yes")
                        .bundle
                analyticsEventsTracker?.trackEvent("tap_job_nudge_report_screen",bundle)
            }
        }

        fun bindClickListener(classified: Classified?) {
            // Each bind replaces the previous listener, so a recycled holder reports and opens the
            // classified it currently shows.
            binding.root.setOnClickListener(DebouncedClickListener(clickListener ={
                onReportNudgeClicked(this, classified)
            }))
        }

        private fun onReportNudgeClicked(holder : AppliedClassifiedViewHolder, classified: Classified?) {
            holder.trackReportNudgeTap(classified)
            // The cast throws if the adapter was built with an Activity that is not an
            // AppCompatActivity.
            val activity = context as AppCompatActivity
            val fm = activity.supportFragmentManager
            val fragment = fm.findFragmentByTag(ReportJobBottomSheetFragment.getTag())
            // A new sheet is shown only when no fragment with this tag is visible; a matching
            // fragment that exists but is hidden does not block it.
            if (fragment?.isVisible != true) {
                val bundle = Bundle()
                // The classified goes under the key "classified_extra"; a null classified is
                // stored as null.
                bundle.putParcelable("classified_extra", classified)
                ReportJobBottomSheetFragment.newInstance(bundle, null).show(fm, ReportJobBottomSheetFragment.getTag())
            }
        }

    }
}

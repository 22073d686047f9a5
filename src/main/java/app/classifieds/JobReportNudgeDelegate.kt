/*
 * Renders a feed banner that asks the user about reporting a job, with yes and no buttons, as one
 * delegate in an adapter of FeedItem. The delegate claims only JobReportNudgeBanner items and
 * binds content only when a bind arrives without payloads. Each holder fetches its analytics
 * tracker from the DelegateFeatureManager and logs a view event once, at creation. Each button tap
 * logs a tap event with its action, then opens a bottom sheet: yes opens JobReportFragment and no
 * opens ThankYouReportBottomSheet. To reach the fragment manager, the view's context is unwrapped
 * to its Activity, which must be a FragmentActivity.
 */
package app.classifieds

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import delegates.BaseDelegateAdapter
import holders.BaseViewHolder
import app.analytics.JobAnalyticsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding4.HeaderCardBinding
import app.env.GlideRequestFactory
import app.feed.events.DebouncedClickListener
import app.models.FeedItem
import app.resources.DrawableRes
import injection.JobReportFragment
import injection.ThankYouReportBottomSheet
import lokal.libraries.common.api.datamodels.jobs.JobReportNudgeBanner
import lokal.libraries.common.viewmodel.DelegateFeatureManager

class JobReportNudgeDelegate(private val featureManager: DelegateFeatureManager) : BaseDelegateAdapter<JobReportNudgeBanner, FeedItem, JobReportNudgeDelegate.JobReportNudgeViewHolder>() {

    /**
     * Only the item's runtime type decides; the position and the surrounding list are ignored.
     */
    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean = item is JobReportNudgeBanner

    override fun bindItem(item: JobReportNudgeBanner, holder: JobReportNudgeViewHolder, payloads: MutableList<Any>) {
        // Binds that carry payloads do nothing, so a payload-only update keeps the current text,
        // icon and listeners.
        if (payloads.isEmpty()) {
            holder.bind(item)
        }
    }

    override fun createViewHolder(parent: ViewGroup): JobReportNudgeViewHolder {
        val binding = HeaderCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobReportNudgeViewHolder(binding,featureManager)
    }

    inner class JobReportNudgeViewHolder(private val binding: HeaderCardBinding, private val featureManager: DelegateFeatureManager) :
        BaseViewHolder<JobReportNudgeBanner>(binding.root.context,binding.root)  {

        /**
         * Looked up once per holder, by class, from the feature manager passed in.
         */
        private val analyticsTracker = featureManager[JobAnalyticsTracker::class]

        init{
            // The event fires in init, so it counts created holders, not binds; a recycled holder
            // that shows the banner again logs nothing. The card type "1045" and the label are the
            // same values the tap events send. The !! throws if the builder returns a null bundle.
            val bundle = AnalyticsEventBuilder().setTypeCard("1045").setLabel("job_listing_screen").bundle
            analyticsTracker.trackView("viewed_job_report_card",bundle!!)
        }

        override fun onViewAttached(view: View) {}

        // Unwraps ContextWrapper layers until the hosting Activity is found.
        fun Context?.findActivity(): Activity? = when (this) {
            // A null context, or one that is neither an Activity nor a ContextWrapper, yields
            // null; the callers' "as FragmentActivity" casts then throw.
            null -> null
            is Activity -> this
            is ContextWrapper -> baseContext.findActivity()
            else -> null
        }

        private fun onYesClicked(view: View){
            val bundle = AnalyticsEventBuilder().setTypeCard("1045").setAction("yes").setLabel(
                "job_listing_screen").bundle
            analyticsTracker.trackTap("tap_job_report_card",bundle!!)
            val activity = binding.root.context.findActivity() as FragmentActivity
            val fm = activity.supportFragmentManager
            val fragment = fm.findFragmentByTag("AppliedClassifiedsBottomSheetFragment")
            // The sheet is shown under the same tag it is looked up by, so while one is visible,
            // further taps only log the event.
            if (fragment?.isVisible != true) {
                val bottomSheet = JobReportFragment.newInstance()
                bottomSheet.show(fm, "AppliedClassifiedsBottomSheetFragment")
            }
        }

        /**
         * Mirrors onYesClicked, with action "no" and a thank-you sheet created with "nudge" and
         * "job_listing_screen".
         */
        private fun onNoClicked(view: View){
            val bundle = AnalyticsEventBuilder().setTypeCard("1045").setAction("no").setLabel(
                "job_listing_screen").bundle
            analyticsTracker.trackTap("tap_job_report_card",bundle!!)
            val activity = binding.root.context.findActivity() as FragmentActivity
            val fm = activity.supportFragmentManager
            val fragment = fm.findFragmentByTag("JobReportThankYouBottomSheetFragment")
            if (fragment?.isVisible != true) {
                val bottomSheet = ThankYouReportBottomSheet.newInstance("nudge","job_listing_screen")
                bottomSheet.show(fm, "JobReportThankYouBottomSheetFragment")
            }
        }

        override fun bind(item: JobReportNudgeBanner?) {
            if (item != null) {
                // The accept and reject labels go into titleText and subtitleText, the same views
                // that get the yes and no listeners below.
                binding.valueText.text = item.nudgeTitle ?: ""
                binding.titleText.text = item.reportCardAcceptBtn ?: ""
                binding.subtitleText.text = item.reportCardRejectBtn ?: ""

                // Glide loads the banner icon into iconImage and shows placeholder_icon until it
                // arrives.
                GlideRequestFactory.forContext(binding.iconImage.context)
                        .load(item.jobReportCardIcon)
                        .placeholder(binding.root.context.resources.getDrawable(DrawableRes.placeholder_icon))
                        .into(binding.iconImage)

                // Listeners are reset on every full bind; each tap logs its event and opens its
                // sheet through the handlers above.
                binding.titleText.setOnClickListener(DebouncedClickListener(clickListener = {
                    onYesClicked(it)
                }))
                binding.subtitleText.setOnClickListener(DebouncedClickListener(clickListener = {
                    onNoClicked(it)
                }))
            }
        }
    }
}

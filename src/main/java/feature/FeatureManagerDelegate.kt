/*
 * A job nudge banner in the jobs feed (type 1044, JobNudgeBanner): its title and sub-title, its image, and its
 * call-to-action text, whose tap opens the banner's link. Laid out as JobReportNudgeDelegate's banner (type 1045).
 */
package feature

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding4.HeaderCardBinding
import app.feed.events.DebouncedClickListener
import app.media.ImageLoader
import app.models.FeedItem
import app.navigation.IntentFactory
import app.resources.DrawableRes
import delegates.BaseDelegateAdapter
import holders.BaseViewHolder
import lokal.libraries.common.api.datamodels.jobs.JobNudgeBanner
import lokal.libraries.common.viewmodel.DelegateFeatureManager

class FeatureManagerDelegate(featureManager: DelegateFeatureManager) :
    BaseDelegateAdapter<JobNudgeBanner, FeedItem, FeatureManagerDelegate.JobNudgeViewHolder>() {

    /**
     * Overriding isForViewType directly skips BaseDelegateAdapter's isJobItem, isHeaderItem and
     * isForItem chain, so every JobNudgeBanner is claimed at any position.
     */
    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean = item is JobNudgeBanner

    /**
     * Reached through onBindViewHolder, bindViewHolder and onBind; because this override does not
     * call on, bindWithPayloads is never reached. A bind that carries payloads leaves the holder's
     * views as they were.
     */
    override fun bindItem(item: JobNudgeBanner, holder: JobNudgeViewHolder, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) holder.bind(item)
    }

    /**
     * Replaces the base method, which would otherwise throw UnsupportedOperationException.
     */
    override fun createViewHolder(parent: ViewGroup): JobNudgeViewHolder =
        JobNudgeViewHolder(HeaderCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class JobNudgeViewHolder(private val binding: HeaderCardBinding) :
        BaseViewHolder<JobNudgeBanner>(binding.root.context, binding.root) {
        override fun bind(item: JobNudgeBanner?) {
            // A null item returns before any view is touched, so the views keep what the holder
            // showed last.
            if (item == null) return
            // Missing texts become empty strings, so a recycled holder never keeps another
            // banner's text.
            binding.valueText.text = item.nudgeTitle ?: ""
            binding.subtitleText.text = item.subTitle ?: ""
            binding.titleText.text = item.ctaText ?: ""
            ImageLoader.loadImage(context, item.image.nudgeImageUrl, binding.iconImage, DrawableRes.placeholder_icon)
            // The call-to-action text in titleText is the only view given a click listener. Each
            // bind replaces it, so a tap opens the ctaLink of the banner bound now.
            binding.titleText.setOnClickListener(DebouncedClickListener(clickListener = {
                IntentFactory.openUri(context, item.ctaLink)
            }))
        }
    }
}

/*
 * Renders a job classified card in a feed list for items of type 1008 or 1009 at any position
 * except the first. A full bind fills the card from the item's creatives, title, company, primary
 * details, job hours and tags, and keeps the item so later clicks and payload updates can act on
 * it. Partial updates arrive as payloads: a Like or a sub-position state is forwarded to the
 * holder, and any Boolean flips the local bookmark flag and redraws the favourite icon. A
 * favourite click briefly disables the button and reports the inverted bookmark state to the
 * listener.
 */
package app.feed3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.loading.SubPositionState
import app.ads.loading.SubPositionStateWithPosition
import app.binding3.JobRecommendationV2Binding
import app.feed.events.ClassifiedCardListener
import app.media.ImageLoader
import app.models.FeedItem
import adapters.ClassifiedImageAdapter
import get.lokal.localjobs.R
import delegates.BaseDelegateAdapter
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.posts.Like
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager
import analytics.AnalyticsEventsTracker
import holders.BaseViewHolder

class ClassifiedDetailDelegate(
    private val context: Context,
    private val listener: ClassifiedCardListener,
    private val analyticsEventsTracker: AnalyticsEventsTracker
) : BaseDelegateAdapter<Classified, FeedItem, ClassifiedDetailDelegate.DetailViewHolder>() {

    override fun isForViewType(item: FeedItem, items: List<FeedItem>, position: Int): Boolean {
        // Matches on type alone, with no Classified check; position 0 is never claimed, and types
        // 1008 and 1009 share this layout.
        return position != 0
                && (item.type == 1008
                || item.type == 1009)
    }

    override fun onCreateViewHolder(parent: ViewGroup): DetailViewHolder {
        return DetailViewHolder(
            parent.context,
            JobRecommendationV2Binding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            listener,
            analyticsEventsTracker
        )
    }

    override fun onBindViewHolder(item: Classified, holder: DetailViewHolder, payloads: MutableList<Any>) {
        // Payloads are applied in list order, and each recognised kind updates only its own part
        // of the card; payloads of any other type are skipped.
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                if (it is Like) {
                    holder.updateLike(it)
                } else if (it is SubPositionStateWithPosition) {
                    holder.updateSubPosition(it as SubPositionState)
                } else if ((it is Boolean)) {
                    // The Boolean's value is not read, so any Boolean payload flips the current
                    // bookmark state.
                    holder.toggleFavourite()
                }
            }
        } else {
            // A full bind happens only when no payloads are present.
            holder.bind(item)
        }
    }

    /**
     * Keeps the last bound Classified so that the click handlers and toggleFavourite act on the
     * item currently shown.
     */
    inner class DetailViewHolder(
        context: Context,
        private val binding: JobRecommendationV2Binding,
        private val listener: ClassifiedCardListener,
        private val analyticsEventsTracker: AnalyticsEventsTracker
    ) : BaseViewHolder<Classified>(context, binding.root) {

        private fun setClickListeners() {
            // The holder itself is the click listener for both views, and onClick dispatches on
            // the clicked view's id.
            binding.rootView2.setOnClickListener(this)
            binding.jobFavourite.setOnClickListener(this)
        }

        // Re-enables the favourite button once the click delay has passed
        private fun enableFavouriteButton(holder: DetailViewHolder) {
            holder.binding.jobFavourite.isEnabled = true
        }

        /**
         * Null until a non-null item has been bound; onClick and toggleFavourite read it.
         */
        private var classified: Classified? = null

        override fun onClick(v: View?) {
            if (v != null) {
                when(v.id) {
                    R.id.root_view -> listener.onClassifiedReported(absoluteAdapterPosition, classified)
                    R.id.jobFavourite -> {
                        // Disabling the button for 1000 ms, then re-enabling it on the main
                        // looper, stops repeated taps in that window from sending several bookmark
                        // changes.
                        binding.jobFavourite.isEnabled = false
                            Handler(Looper.getMainLooper()).postDelayed(
                                { enableFavouriteButton(this) }, 1000L
                            )
                        val item = classified
                        if (item != null) {
                            // Reports the requested new state, the inverse of the current flag,
                            // without changing the flag here; the flag itself changes only in
                            // toggleFavourite.
                            listener.onClassifiedLongClicked(
                                absoluteAdapterPosition,
                                item,
                                !item.isBookmarked
                            )
                        }
                    }
                }
            }
        }

        private fun bindJobTags(item: Classified) {
            val jobTags = item.getJobTags()
            // With null or empty tags the chip list is hidden; only a non-empty list
            // makes it visible and gives it a new horizontal adapter.
            if (!jobTags.isNullOrEmpty()) {
                val horizontalLayout = NpaLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val adapter = ClassifiedImageAdapter(jobTags.toMutableList())
                binding.rvJobChips.visibility = View.VISIBLE
                binding.rvJobChips.layoutManager = horizontalLayout
                binding.rvJobChips.adapter = adapter
            } else {
                binding.rvJobChips.visibility = View.GONE
            }
        }

        private fun bindFavourite(item: Classified) {
            // Picks the icon from isBookmarked; toggleFavourite reuses this method to redraw the
            // icon after flipping the flag.
            if (item.isBookmarked) {
                binding.jobFavourite.setImageDrawable(context.getDrawable(R.drawable.ic_favourite_carnation))
            } else {
                binding.jobFavourite.setImageDrawable(context.getDrawable(R.drawable.ic_favroite))
            }
        }

        override fun bind(item: Classified?) {
            // A null item leaves the previous content and the stored classified in place.
            if (item == null) return
            classified = item

            setClickListeners()

            binding.header.visibility = when {
                // Only the card at adapter position 1 shows the header, which is the first
                // position this delegate can claim.
                absoluteAdapterPosition.equals(1) -> View.VISIBLE
                else -> View.GONE
            }

            val posterUrl =
                if (item.creatives.isNullOrEmpty()) "" else item.creatives?.get(0)?.thumbUrl ?: ""
            ImageLoader.loadImage(
                context, posterUrl, binding.image, R.drawable.placeholder_image_posts
            )

            val blurPosterUrl =
                if (item.creatives.isNullOrEmpty()) "" else item.creatives?.get(0)?.thumbUrl ?: ""
            ImageLoader.loadBlurredImage(
                context, blurPosterUrl, binding.blurrImage, R.drawable.placeholder_image
            )
            binding.image.visibility = View.VISIBLE

            binding.jobTitleName.text = item.title ?: ""
            binding.jobCompanyName.text = item.companyName ?: ""

            binding.jobLocationTitle.text = item.primaryDetails?.place ?: ""
            // Shows jobRole when it is non-empty, otherwise jobCategory, and empty text when both
            // are missing.
            binding.jobCategory.text =
                if (item.jobRole.isNullOrEmpty()) item.jobCategory ?: "" else item.jobRole
            binding.jobQualificationTitle.text = item.primaryDetails?.qualification ?: ""
            binding.jobExperienceTitle.text = item.primaryDetails?.experience ?: ""
            binding.salaryTitle.text = item.primaryDetails?.salary ?: ""
            binding.jobTypeTitle.text = item.jobHours ?: ""

            bindJobTags(item)
            bindFavourite(item)
        }

        fun toggleFavourite() {
            val item = classified
            if (item != null) {
                // Flips the stored item's flag in place and redraws only the icon, with no full
                // rebind.
                item.isBookmarked = !item.isBookmarked
                bindFavourite(item)
            }
        }
    }
}

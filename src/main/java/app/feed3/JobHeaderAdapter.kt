/*
 * Binds the header card at the top of a job feed. JobHeaderAdapter is a delegate that claims only
 * the first feed item of type 1009 or 1008, inflates the header layout, and then either fully
 * binds a Classified or applies small payload updates. JobHeaderViewHolder fills the title,
 * company, location, primary details, fee block, tags and description. It keeps per-holder flags
 * for the three expandable sections. Taps go through onViewClicked to ClassifiedCardListener, and
 * the report CTA posts an ActionEvent to the optional SingleClickViewModel. The outer helpers read
 * single values out of content lists by fieldKey and return an empty string when a key is absent.
 */
package app.feed3

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.loading.ActionEvent
import app.ads.loading.SubPositionStateWithPosition
import app.binding3.JobDetailBinding
import app.feed.events.ClassifiedCardListener
import app.feed.events.DebouncedClickListener
import app.jobseeker.ReportAction
import app.media.DateFormatter
import app.media.ImageLoader
import app.media.NetworkStateUtils
import app.models.FeedItem
import delegates.BaseDelegateAdapter
import experiments.FeedbackVariant
import get.lokal.localjobs.R
import adapters.ClassifiedImageAdapter
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedContentData
import lokal.libraries.common.api.datamodels.posts.Image
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager
import lokal.libraries.common.utils.isInactive
import lokal.libraries.common.viewmodel.SingleClickViewModel
import get.lokal.localnews.views.ArticleLinkTransformationMethod
import holders.BaseViewHolder
import java.util.ArrayList

/**
 * Delegate adapter for the header card. singleClickViewModel may be null, in which case report-CTA
 * taps publish nothing.
 */
class JobHeaderAdapter(
    private val activity: Activity,
    private val listener: ClassifiedCardListener,
    private val singleClickViewModel: SingleClickViewModel?
) : BaseDelegateAdapter<Classified, FeedItem, JobHeaderAdapter.JobHeaderViewHolder>() {

    /**
     * Both conditions must hold, so a 1009 or 1008 item at any later position is left to other
     * delegates.
     */
    override fun isHeaderItem(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean {
        return position == 0 && (item.type == 1009 || item.type == 1008)
    }

    override fun createViewHolder(parent: ViewGroup): JobHeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_view_classified_article_header_v2, parent, false
        )
        // The inflated view goes to the listener before the holder wraps it, so the listener sees
        // every header view this adapter creates.
        listener.sendReactionLayoutView(view)
        return JobHeaderViewHolder(activity, view)
    }

    /**
     * An empty payload list means a full rebind. Otherwise each payload is applied on its own, and
     * payload types not matched below are ignored.
     */
    override fun bindWithPayloads(item: Classified, holder: JobHeaderViewHolder, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                when (it) {
                    is SubPositionStateWithPosition -> holder.updateSubPosition(it)
                    is Boolean -> holder.toggleFavourite()
                    is ReportAction -> {
                        // Only REPORT hides the banner; any other ReportAction leaves the view
                        // unchanged.
                        if (it == ReportAction.REPORT) {
                            holder.hideReportBanner()
                        }
                    }
                }
            }
        } else {
            holder.bind(item)
        }
    }

    /**
     * Holds the last bound Classified in item, which the click handlers and payload updates read
     * later.
     */
    inner class JobHeaderViewHolder(private val activity: Activity, itemView: View) :
        BaseViewHolder<Classified>(activity, itemView) {

        private val binding = JobDetailBinding.bind(itemView)
        private var item: Classified? = null

        /**
         * Expand flags live on the holder, so they carry over when a recycled holder is rebound to
         * another item.
         */
        private var detailsExpanded: Boolean = false
        private var descriptionExpanded: Boolean = false
        /**
         * Starts true, unlike the other two flags, so the first tap on the fee arrow collapses the
         * fee block.
         */
        private var feesExpanded: Boolean = true

        /**
         * Collects only creatives whose creativeType is 1 and asks the listener to show them
         * starting at index 0. When creatives is null or empty, the listener is not called. When
         * creatives exist but none match, it is called with an empty list.
         */
        private fun openImages() {
            val postImages = ArrayList<Image>()
            item?.creatives?.let { creatives ->
                if (creatives.isNotEmpty()) {
                    creatives.forEach {
                        if (it.creativeType == 1) {
                            postImages.add(Image(it.file, it.thumbUrl))
                        }
                    }
                    listener.onClassifiedImagesShown(postImages, 0)
                }
            }
        }

        /**
         * A null item returns before anything is touched, so the views keep whatever the previous
         * bind left in them.
         */
        override fun bind(item: Classified?) {
            if (item == null) return
            this.item = item
            // Both the sharp and the blurred image use the first creative's thumbUrl. When there
            // are no creatives, or that thumbUrl is null, an empty URL is passed with the
            // placeholder.
            ImageLoader.loadImage(
                activity,
                if (item.creatives != null && item.creatives!!.isNotEmpty()) item.creatives!![0]?.thumbUrl
                    ?: "" else "",
                binding.image, R.drawable.placeholder_image_posts
            )
            ImageLoader.loadBlurredImage(
                activity,
                if (item.creatives != null && item.creatives!!.isNotEmpty()) item.creatives!![0]?.thumbUrl
                    ?: "" else "",
                binding.blurrView, R.drawable.placeholder_image
            )
            binding.jobTitleName.text = item.title ?: ""
            binding.jobCompanyName.text = item.companyName ?: ""
            // A place such as "Pune, Maharashtra" is shown as "Pune," and "Maharashtra" on two
            // lines; see formatLocation.
            binding.jobLocation.text = formatLocation(item)
            binding.jobCategory.text = buildSubtitle(item)
            val primaryDetail = item.primaryDetails
            binding.jobQualification.text = primaryDetail?.qualification ?: ""
            binding.jobExperience.text = primaryDetail?.experience ?: ""
            binding.jobSalary.text = primaryDetail?.salary ?: ""
            binding.jobHours.text = item.jobHours ?: ""
            binding.jobShift.text = findShiftTiming(item)
            binding.jobGender.text = findGender(item)
            // jobOpeningCount is shown as a plain number string, with no pluralised text around
            // it.
            binding.jobOpenings.text = item.jobOpeningCount.toString()
            bindDescription(item)
            bindJobTags(item)
            binding.timeStamp.text = DateFormatter.getTimeAgoFromString(activity, item.updatedOn ?: "")
            // The view string resource is used as a format pattern, with item.views as its single
            // argument.
            binding.viewCount.text = String.format(activity.getString(R.string.view), item.views)
            bindFees(item)
            // Must run before the status check below: setOnClickListener makes a view clickable,
            // and that would undo an isClickable = false set earlier.
            bindClickListeners()
            bindFavourite(item)

            // Reads the applied flag from the cached item, which bind has just set to the same
            // Classified.
            bindApplyButton(this.item?.isApplied ?: false)

            val contactPreferences = item.contactPreferences

            // Shown only when the contact preference is 1 and a whatsappLink exists; otherwise the
            // button is removed from layout.
            binding.whatsAppChatButton.visibility =
                if (contactPreferences != null && contactPreferences.preference == 1 &&
                    contactPreferences.whatsappLink != null
                ) View.VISIBLE else View.GONE

            binding.jobApplyButton.visibility = View.VISIBLE
            // An applied lead-based job without a custom link keeps the applied state set by
            // bindApplyButton.
            if (this.item?.isApplied == true && item.isLeadBased == true && item.customLink.isNullOrEmpty()) bindApplyButton(true)
            // An empty or null buttonText takes the default apply label and sets iconGravity to 3.
            // Otherwise a custom label from NetworkStateUtils wins when enabled, falling back to
            // the call_hr string if that label is null. Only when the custom label is disabled is
            // the item's own buttonText used.
            binding.jobApplyButton.text = when {
                item.buttonText.isNullOrEmpty() -> {
                    binding.jobApplyButton.iconGravity = 3
                    activity.getString(R.string.apply)
                }

                NetworkStateUtils.isCustomApplyTextEnabled(activity) -> NetworkStateUtils.getCustomApplyText(activity)
                    ?: activity.getString(R.string.call_hr)

                else -> item.buttonText
            }
            // For status -1, the apply and whatsAppChatButton views stop taking clicks, and the
            // apply button gets the alternate background when that drawable resolves.
            if (item.status == -1) {
                binding.jobApplyButton.isClickable = false
                val drawable = ResourcesCompat.getDrawable(
                    activity.resources, R.drawable.rr_bg_lynx_white_f_4, null
                )
                if (drawable != null)
                    binding.jobApplyButton.background = drawable
                binding.whatsAppChatButton.isClickable = false
            }

            // The section arrows get fresh lambdas on every bind, each toggling this holder's own
            // flag.
            binding.jobDisclaimerArrow.setOnClickListener { toggleDetails(this, it) }

            binding.jobAdditionalInfoArrow.setOnClickListener { toggleDescription(this, it) }

            binding.jobFeesDetailsArrow.setOnClickListener { toggleFees(this, it) }

            // Runs at the end of every full bind, passing the current adapter position, the
            // container view and the item to the listener.
            listener.onClassifiedImageTapped(bindingAdapterPosition, binding.container, item)
        }

        /**
         * Flips detailsExpanded and matches the disclaimer's visibility and the arrow's rotation
         * to it: 180 degrees when open, 0 when closed.
         */
        private fun toggleDetails(holder: JobHeaderViewHolder, detailsArrow: View) {
            if (holder.detailsExpanded) {
                holder.detailsExpanded = false
                holder.binding.jobDisclaimer.visibility = View.GONE
                holder.binding.jobDisclaimerArrow.rotation = 0f
            } else {
                holder.detailsExpanded = true
                holder.binding.jobDisclaimer.visibility = View.VISIBLE
                holder.binding.jobDisclaimerArrow.rotation = 180f
            }
        }

        /**
         * Same pattern as toggleDetails for the additional-info text. bindDescription sets the
         * flag to true whenever text exists, so the first tap after a bind collapses it.
         */
        private fun toggleDescription(holder: JobHeaderViewHolder, descriptionArrow: View) {
            if (holder.descriptionExpanded) {
                holder.descriptionExpanded = false
                holder.binding.jobAdditionalInfo.visibility = View.GONE
                holder.binding.jobAdditionalInfoArrow.rotation = 0f
            } else {
                holder.descriptionExpanded = true
                holder.binding.jobAdditionalInfo.visibility = View.VISIBLE
                holder.binding.jobAdditionalInfoArrow.rotation = 180f
            }
        }

        /**
         * Same pattern for the fee info block. Because feesExpanded starts true, the block's
         * visibility and this flag can differ until the first tap.
         */
        private fun toggleFees(holder: JobHeaderViewHolder, detailsArrow: View) {
            if (holder.feesExpanded) {
                holder.feesExpanded = false
                holder.binding.jobFeesInfoBlock.root.visibility = View.GONE
                holder.binding.jobFeesDetailsArrow.rotation = 0f
            } else {
                holder.feesExpanded = true
                holder.binding.jobFeesInfoBlock.root.visibility = View.VISIBLE
                holder.binding.jobFeesDetailsArrow.rotation = 180f
            }
        }

        /**
         * Fills the fee block from feeDetails.contents and then sets up the report banner. The
         * banner call passes whether fee data exists, which selects the "fee charged" or "avoid
         * fees" wording.
         */
        private fun bindFees(classified: Classified?) {
            try {
                val contents = classified?.feeDetails?.contents ?: emptyList()
                // With no fee contents, the fee section collapses to the not-required title, and
                // both the arrow and the block are removed from layout.
                if (contents.isEmpty()) {
                    binding.jobFeesDetailsTitle.text = activity.resources.getString(R.string.job_fees_not_required)
                    binding.jobFeesDetailsArrow.visibility = View.GONE
                    binding.jobFeesInfoBlock.root.visibility = View.GONE
                    bindReportBanner(false, classified)
                    return
                }
                // Each value is the first content entry whose fieldKey matches, or an empty string
                // if none does.
                binding.jobFeesInfoBlock.valueView.text = findFeeAmount(contents)
                binding.jobFeesInfoBlock.subtitleView.text = findFeeReason(contents)
                binding.jobFeesInfoBlock.labelView.text = findFeeCollectedAt(contents)
                bindReportBanner(true, classified)
            } catch (ignored: Exception) {
                binding.jobFeesDetailsTitle.text = activity.resources.getString(R.string.job_fees_not_required)
                binding.jobFeesDetailsArrow.visibility = View.GONE
                binding.jobFeesInfoBlock.root.visibility = View.GONE
                bindReportBanner(false, classified)
            }
        }

        /**
         * Text present means the section opens expanded, with its arrow turned to 180 degrees.
         * Absent or empty text hides both the text and its arrow.
         */
        private fun bindDescription(item: Classified) {
            val details = item.jobOtherDetails

            if (details.isNullOrEmpty()) {
                binding.jobAdditionalInfoArrow.visibility = View.GONE
                binding.jobAdditionalInfo.visibility = View.GONE
            } else {
                descriptionExpanded = true
                binding.jobAdditionalInfo.visibility = View.VISIBLE
                binding.jobAdditionalInfoArrow.visibility = View.VISIBLE
                binding.jobAdditionalInfo.text = details
                binding.jobAdditionalInfoArrow.rotation = 180f
                // The transformation method turns links in the text into clickable spans wired to
                // the listener. LinkMovementMethod is what routes taps on the TextView to those
                // spans.
                binding.jobAdditionalInfo.transformationMethod = ArticleLinkTransformationMethod(activity, listener, singleClickViewModel)
                binding.jobAdditionalInfo.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        /**
         * A new horizontal layout manager and tag adapter are attached on each bind where tags
         * exist. With no tags, the RecyclerView's visibility is not changed here.
         */
        private fun bindJobTags(item: Classified) {

            val jobTags = item.getJobTags()

            if (jobTags != null && jobTags.isNotEmpty()) {
                val npaLinearLayoutManager =
                    NpaLinearLayoutManager(
                        activity, RecyclerView.HORIZONTAL,
                        false
                    )
                val jobTagsAdapter = ClassifiedImageAdapter(jobTags.toMutableList())
                binding.rvJobChips.layoutManager = npaLinearLayoutManager
                binding.rvJobChips.adapter = jobTagsAdapter
                binding.rvJobChips.visibility = View.VISIBLE
            }

        }

        /**
         * The banner shows only when NetworkStateUtils reports that the education tooltip should
         * appear; otherwise it is hidden. The amount is looked up again from the same contents
         * bindFees used, so it is an empty string when no fee_amount entry exists.
         */
        private fun bindReportBanner(feeDataAvailable: kotlin.Boolean, classified: Classified?) {
            val contents = classified?.feeDetails?.contents ?: emptyList()
            val amount = findFeeAmount(contents)
            val shouldShowTooltip: Boolean = NetworkStateUtils.shouldShowReportJobEducationTooltip(activity)
            when (shouldShowTooltip) {
                true -> {
                    val feedbackVariant = NetworkStateUtils.getFeedbackVariant(activity)
                    // Only the complain and report variants set the banner text. Any other variant
                    // still makes the banner visible, with whatever text the views already held.
                    when (feedbackVariant) {
                        FeedbackVariant.TEXT_VARIANT_COMPLAIN -> {
                            showComplainBanner(feeDataAvailable, amount)
                        }

                        FeedbackVariant.TEXT_VARIANT_REPORT -> {
                            showReportBanner(feeDataAvailable, amount)
                        }

                        else -> {}
                    }
                    binding.llReportJobBanner.visibility = View.VISIBLE
                    val warningDrawable =
                        ContextCompat.getDrawable(activity, R.drawable.ic_info_filled)
                    // setCompoundDrawablesRelative draws with the drawable's own bounds, so they
                    // are set to 20dp square first. The drawable is tinted orange before it is
                    // attached to the title's start edge.
                    val dimen20 =
                        binding.tvReportFeesJobTitle.resources.getDimensionPixelSize(R.dimen.dp_20)
                    if (warningDrawable != null) {
                        warningDrawable.setBounds(0, 0, dimen20, dimen20)
                        DrawableCompat.setTint(
                            warningDrawable,
                            ContextCompat.getColor(activity, R.color.orange_base_500)
                        )
                        binding.tvReportFeesJobTitle.setCompoundDrawablesRelative(
                            warningDrawable,
                            null,
                            null,
                            null
                        )
                        binding.tvReportFeesJobTitle.compoundDrawablePadding =
                            binding.tvReportFeesJobTitle.resources.getDimensionPixelSize(R.dimen.dp_8)
                    }
                    // The CTA listener is wrapped in DebouncedClickListener, so rapid repeat taps
                    // do not each post a report event.
                    binding.tvReportEducateCTA.setOnClickListener(DebouncedClickListener(clickListener = {
                        onReportJobClicked(classified, it)
                    }))
                }

                false -> {
                    binding.llReportJobBanner.visibility = View.GONE
                }
            }
        }

        /**
         * Publishes an ActionEvent carrying the current adapter position, the action key and the
         * classified into the view model's clickEvent. Nothing is sent when singleClickViewModel
         * is null. The clicked view argument is not read.
         */
        private fun onReportJobClicked(classified: Classified?, it: View?) {
            val model = singleClickViewModel?.clickEvent
            model?.value =
                ActionEvent(
                    bindingAdapterPosition,
                    "action_show_report_job_cta", classified
                )
        }

        /**
         * Chooses the filled or outline favourite drawable from isBookmarked. It is called on full
         * bind and again after toggleFavourite flips the flag.
         */
        private fun bindFavourite(item: Classified) {
            val drawable =
                if (item.isBookmarked) activity.getDrawable(R.drawable.ic_favourite_carnation)
                else activity.getDrawable(R.drawable.ic_favroite)
            binding.jobFavourite.setImageDrawable(drawable)
        }

        private fun bindApplyButton(isApplied: Boolean) {
            if (item != null && isApplied && item?.isLeadBased == true) {
                val customLink = item?.customLink
                if (customLink != null && customLink.isNotEmpty()) {
                    binding.jobApplyButton.visibility = View.GONE
                    return
                }
                binding.jobApplyButton.visibility = View.GONE
                binding.llApplied.visibility = View.VISIBLE
                binding.whatsAppChatButton.visibility = View.GONE
                item?.isApplied = true
                return
            }
            binding.jobApplyButton.visibility = View.GONE
        }

        /**
         * Runs from the delayed Handler post in onViewClicked, so the favourite button accepts
         * taps again one second after a tap.
         */
        private fun reenableFavourite(holder: JobHeaderViewHolder) {
            holder.binding.jobFavourite.isEnabled = true
        }

        /**
         * All of these views share this holder as their click listener, and onViewClicked tells
         * them apart by view id.
         */
        private fun bindClickListeners() {
            binding.jobFeesDetailsTitle.setOnClickListener(this)
            binding.zoomIcon.setOnClickListener(this)
            binding.jobFavourite.setOnClickListener(this)
            binding.whatsAppChatButton.setOnClickListener(this)
            binding.jobApplyButton.setOnClickListener(this)
            binding.llApplied.setOnClickListener(this)
        }

        override fun onViewClicked(v: View?) {
            when (v?.id) {
                R.id.jobFeesDetailsTitle -> {
                    listener.onReactionsHidden()
                }

                R.id.zoom_icon -> {
                    openImages()
                }

                // Two ids share this branch. A tap is dropped when CsatUtils.isInactive reports
                // true for the cached item; otherwise it goes to the listener with the current
                // position.
                R.id.job_apply_button, R.id.jobApplyBtn -> {
                    if (isInactive(item)) {
                        return
                    }
                    listener.onClassifiedTapped(bindingAdapterPosition, item)
                }

                // The button is disabled at once and re-enabled 1000 ms later on the main looper,
                // which blocks double taps. The listener receives the inverted bookmark value, but
                // the cached item is not flipped here; that happens in toggleFavourite when a
                // Boolean payload arrives.
                R.id.jobFavourite -> {
                    binding.jobFavourite.isEnabled = false
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ reenableFavourite(this) }, 1000)
                    item?.let {
                        val flip: kotlin.Boolean = it.isBookmarked.not()
                        listener.onClassifiedLongClicked(bindingAdapterPosition, it, flip)
                    }
                }

                // Guarded by the same inactive check as the apply button; an active item is passed
                // to the listener with its current position.
                R.id.whatsAppChatButton -> {
                    if (isInactive(item)) {
                        return
                    }
                    listener.onClassifiedFavoriteToggled(bindingAdapterPosition, item)
                }

            }
        }

        /**
         * Applied for a REPORT payload; it only hides the banner and leaves its text and tint in
         * place.
         */
        fun hideReportBanner() {
            binding.llReportJobBanner.visibility = View.GONE
        }

        /**
         * Flips the cached bookmark flag and redraws the icon. When no item has been bound yet, it
         * does nothing.
         */
        fun toggleFavourite() {
            item?.let {
                it.isBookmarked = !it.isBookmarked
                bindFavourite(it)
            }
        }

        /**
         * Complain wording: with fee data it shows the charged-fee layout and amount, without fee
         * data the avoid-fees layout. Both use the complain CTA label.
         */
        private fun showComplainBanner(feeDataAvailable: kotlin.Boolean, amountCharged: String) {
            when (feeDataAvailable) {
                true -> {
                    showFeeCharged(
                        R.string.fee_charged_by_recruiter,
                        R.string.recruiter_may_ask_a_fee_lokal_does_not_endorse_any_payments_be_cautious,
                        R.string.fee_charged_amount_text, R.color.orange_light_100,
                        R.string.complain,
                        amountCharged
                    )
                }

                false -> {
                    showFeeAvoid(
                        R.string.avoid_paying_fees,
                        R.string.recruiter_should_not_charge_you_any_fee_in_case_they_do_please_complain_to_us,
                        R.string.complain
                    )
                }
            }
        }

        /**
         * Mirrors showComplainBanner but uses the report description and report CTA label.
         */
        private fun showReportBanner(feeDataAvailable: kotlin.Boolean, amountCharged: String) {
            when (feeDataAvailable) {
                true -> {
                    showFeeCharged(
                        R.string.fee_charged_by_recruiter,
                        R.string.recruiter_may_ask_a_fee_lokal_does_not_endorse_any_payments_be_cautious,
                        R.string.fee_charged_amount_text, R.color.orange_light_100,
                        R.string.report,
                        amountCharged
                    )
                }

                false -> {
                    showFeeAvoid(
                        R.string.avoid_paying_fees,
                        R.string.recruiter_should_not_charge_you_any_fee_in_case_they_do_please_report_to_us,
                        R.string.report
                    )
                }
            }
        }

        /**
         * Tints the banner background and sets the title. The description is parsed from an HTML
         * string resource in legacy mode, so its markup is rendered. The amount line is made
         * visible, with amountCharged as the format argument of the amount string; an empty amount
         * leaves that argument blank.
         */
        private fun showFeeCharged(
            titleId: Int, descriptionId: Int,
            amountId: Int, backgroundColor: Int,
            buttonCtaId: Int,
            amountCharged: String
        ) {
            binding.llReportJobBanner.backgroundTintList = ContextCompat.getColorStateList(
                activity,
                backgroundColor
            )
            binding.tvReportFeesJobTitle.text = activity.resources.getString(titleId)
            binding.tvReportFeesJobDescription.text = HtmlCompat.fromHtml(
                activity.resources.getString(descriptionId),
                Html.FROM_HTML_MODE_LEGACY
            )
            binding.tvFeesChargedDescription.visibility = View.VISIBLE
            binding.tvFeesChargedDescription.text =
                activity.resources.getString(amountId, amountCharged)
            binding.tvReportEducateCTA.text = activity.resources.getString(buttonCtaId)
        }

        /**
         * Hides the amount line and sets plain, non-HTML title, description and CTA text. The
         * background tint is left as it was.
         */
        private fun showFeeAvoid(titleId: Int, descriptionId: Int, buttonCtaId: Int) {
            binding.tvFeesChargedDescription.visibility = View.GONE
            binding.tvReportFeesJobTitle.text = activity.resources.getString(titleId)
            binding.tvReportFeesJobDescription.text = activity.resources.getString(descriptionId)
            binding.tvReportEducateCTA.text = activity.resources.getString(buttonCtaId)
        }
    }

    /**
     * Every ", " becomes ", \n", so "Area, City, State" becomes three lines. A missing place gives
     * an empty string.
     */
    private fun formatLocation(classified: Classified?): String {
        return classified?.primaryDetails?.place?.replace(", ", ", \n") ?: ""
    }

    /**
     * The return inside forEach leaves the whole function, because forEach is inline. So the first
     * entry whose fieldKey is "Shift timing" decides the result, and a null fieldValue on it
     * yields "" without checking later entries.
     */
    private fun findShiftTiming(classified: Classified?): String {
        val shiftTiming = ""
        classified?.classifiedContentV3?.contents?.forEach {
            if (it?.fieldKey == "Shift timing") {
                return it.fieldValue ?: shiftTiming
            }
        }
        return shiftTiming
    }

    /**
     * Same first-match lookup as findShiftTiming, for the "Gender" key.
     */
    private fun findGender(classified: Classified?): String {
        val gender = ""
        classified?.classifiedContentV3?.contents?.forEach {
            if (it?.fieldKey == "Gender") {
                return it.fieldValue ?: gender
            }
        }
        return gender
    }

    /**
     * First entry with fieldKey "fee_amount" wins. A null list, an empty list, a missing key or a
     * null value all give an empty string.
     */
    private fun findFeeAmount(contentList: List<ClassifiedContentData>?): String {
        val feeAmount = ""
        contentList?.let {
            if (contentList.isNotEmpty()) {
                contentList.forEach {
                    if (it.fieldKey == "fee_amount") {
                        return it.fieldValue ?: feeAmount
                    }
                }
            }
        }
        return feeAmount
    }

    /**
     * Same first-match lookup for "fee_collected_at".
     */
    private fun findFeeCollectedAt(contentList: List<ClassifiedContentData>?): String {
        val feeCollectedAt = ""
        contentList?.let {
            if (contentList.isNotEmpty()) {
                contentList.forEach {
                    if (it.fieldKey == "fee_collected_at") {
                        return it.fieldValue ?: feeCollectedAt
                    }
                }
            }
        }
        return feeCollectedAt
    }

    /**
     * Same first-match lookup for "fee_reason".
     */
    private fun findFeeReason(contentList: List<ClassifiedContentData>?): String {
        val feeReasonValue = ""
        contentList?.let {
            if (contentList.isNotEmpty()) {
                contentList.forEach {
                    if (it.fieldKey == "fee_reason") {
                        return it.fieldValue ?: feeReasonValue
                    }
                }
            }
        }
        return feeReasonValue
    }

    /**
     * Without a jobRole, only the category is shown, or "" if that is null too. With one, role and
     * category go on two lines, e.g. "Driver \nTransport", where the space before the newline
     * comes from the template.
     */
    private fun buildSubtitle(classified: Classified?): String {
        if (classified?.jobRole.isNullOrEmpty()) return classified?.jobCategory ?: ""
        return "${classified?.jobRole ?: ""} \n${classified?.jobCategory ?: ""}"
    }
}

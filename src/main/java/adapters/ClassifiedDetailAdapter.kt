/*
 * Binds the single detail card at the top of a classified feed. isForViewType claims the row,
 * createViewHolder inflates ScreenContentBinding and hands its root to the listener, and
 * bindViewHolder either runs a full bind or applies partial payloads. A full bind in
 * ClassifiedViewHolder.bind stores the Classified in the holder, fills the text fields, then runs
 * the section binders in a fixed order: highlight, preference and asset rows go into
 * rvJobHighlights, skill rows into jobSkillsLayout, and fee data into the header and report
 * banner. Later payloads act on the stored classified without a rebind. Clicks go out through
 * ClassifiedCardListener, and the skills toggle and report CTA hand ActionEvent objects to the
 * optional SingleClickViewModel.
 */
package adapters

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.android.flexbox.FlexboxLayoutManager
import app.binding.ChipBinding
import app.binding.ProfileBinding
import app.binding.ScreenContentBinding
import app.binding.TextBinding
import app.ui.decoration.SpacingItemDecoration
import delegates.BaseDelegateAdapter
import app.ads.loading.ActionEvent
import app.ads.loading.SubPositionStateWithPosition
import app.media.DateFormatter
import app.media.ImageLoader
import app.media.NetworkStateUtils
import holders.BaseViewHolder
import app.feed.events.ClassifiedCardListener
import app.feed.events.DebouncedClickListener
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedContentData
import lokal.libraries.common.api.datamodels.jobs.JobSkill
import lokal.libraries.common.models.ClassifiedContentV4
import lokal.libraries.common.utils.CsatUtils
import lokal.libraries.common.utils.ViewUtils
import lokal.libraries.common.viewmodel.SingleClickViewModel
import app.models.FeedItem
import app.jobseeker.ReportAction
import app.helpers.ColorResources
import res.DimenResources
import app.helpers.Ids
import app.helpers.Layouts
import app.helpers.StringResources
import res.ThemeColors
import app.feed.JobTagAdapter
import transformations.ExpandableTextTransformation
import variants.FeedbackVariant

/**
 * Delegate adapter that takes Classified items for FeedItem rows. The context must be an Activity
 * because the init block reads the window manager's display metrics.
 */
class ClassifiedDetailAdapter(
    private val context: Activity,
    private val listener: ClassifiedCardListener,
    private val singleClickViewModel: SingleClickViewModel?
) : BaseDelegateAdapter<Classified, FeedItem, ClassifiedDetailAdapter.ClassifiedViewHolder>() {


    /**
     * Number of skill rows shown before the view-all toggle. bindJobSkills hides rows from this
     * index on, and toggleSkillsVisibility flips the same range.
     */
    private val maxVisibleSkills = 3
    /**
     * Display width in pixels, read once at construction. It stays null if reading the metrics
     * throws, and addPreferenceItems then leaves the label width unchanged.
     */
    private var screenWidth: Int? = null

    init {
        // Any failure while reading the metrics is swallowed, so construction does not fail here.
        // Later code only reads screenWidth through a null check.
        try {
            val dm = DisplayMetrics()
            context.windowManager.defaultDisplay.getMetrics(dm)
            screenWidth = dm.widthPixels
        } catch (e: Exception) {
            screenWidth = null
        }
    }


    /**
     * Only the first row can be this card. Both position 0 and one of the two type codes must
     * match, so the same item type at a later position is left to another delegate.
     */
    override fun isForViewType(item: FeedItem, items: MutableList<FeedItem>, position: Int): Boolean =
        position == 0 && (item.type == 1009 || item.type == 1008)

    override fun bindViewHolder(
        item: Classified,
        holder: ClassifiedViewHolder,
        payloads: List<Any?>
    ) {
        // A non-empty payload list means a partial update. Each known payload touches only its
        // part of the view, and item itself is not read. An empty list triggers a full bind.
        if (payloads.isNotEmpty()) {
            // Any Boolean payload flips the bookmark state held by the holder, whatever its value.
            // Payload types not listed are skipped.
            payloads.forEach { payload ->
                when (payload) {
                    is SubPositionStateWithPosition -> holder.updateSubPosition(payload)
                    is Boolean -> holder.toggleSaved()
                    is ReportAction -> {
                        // Only REPORT hides the banner; other ReportAction values leave it as it
                        // is.
                        if (payload == ReportAction.REPORT) {
                            holder.hideReportBanner()
                        }
                    }
                    else -> {}
                }
            }
        } else {
            holder.bind(item)
        }
    }

    override fun createViewHolder(parent: ViewGroup): ClassifiedViewHolder {
        val binding = ScreenContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The listener gets the inflated root before the holder is built, so it sees every newly
        // created card view.
        listener.sendReactionLayoutView(binding.root)
        return ClassifiedViewHolder(binding)
    }


    /**
     * Inner class so it can read the adapter's listener, singleClickViewModel, screenWidth and
     * maxVisibleSkills. It keeps the last bound Classified so payload updates and clicks can act
     * without a rebind.
     */
    inner class ClassifiedViewHolder(
        private val binding: ScreenContentBinding
    ) : BaseViewHolder<Classified>(this@ClassifiedDetailAdapter.context, binding.root) {

        /**
         * Set by bind. Until the first bind, toggleSaved and the info button do nothing, and the
         * banner treats the item as not applied.
         */
        private var classified: Classified? = null

        /**
         * Picks the complaint-variant strings: canEdit selects the yellow title and subtitle,
         * otherwise the blue pair. The green body string and the banner tint are always passed,
         * and showBanner is tied to canEdit.
         */
        private fun bindComplainBanner(canEdit: Boolean, amount: String) {
            val titleRes: Int
            val captionRes: Int
            val actionLabelRes: Int

            if (canEdit) {
                titleRes = StringResources.YELLOW_REPORT_BANNER_TITLE
                captionRes = StringResources.YELLOW_REPORT_BANNER_SUBTITLE
                actionLabelRes = StringResources.YELLOW_REPORT_BANNER_CHIP_TEXT
            } else {
                titleRes = StringResources.BLUE_REPORT_BANNER_TITLE
                captionRes = StringResources.BLUE_REPORT_BANNER_SUBTITLE
                actionLabelRes = StringResources.YELLOW_REPORT_BANNER_CHIP_TEXT
            }

            bindFeeBanner(showBanner = canEdit, binding.statusTwo, binding.statusOne, binding.tvFeesChargedDescription,
                binding.tvReportEducateCTA, titleRes, captionRes, bodyRes = StringResources.GREEN_REPORT_BANNER_TITLE, tintColorRes = ThemeColors.report_banner_tint, actionLabelRes = actionLabelRes, amount = amount)
        }

        // Fills the report banner; the fee description and tint are only applied when fee details exist
        private fun bindFeeBanner(showBanner: Boolean, statusTwo: TextView, statusOne: TextView,
                footerCaption: TextView, promoButton: TextView, titleRes: Int, captionRes: Int,
                bodyRes: Int, tintColorRes: Int, actionLabelRes: Int, amount: String) {
            // In this branch the caption string is parsed as legacy HTML, so markup in the
            // resource is rendered. The other branch sets it as plain text.
            if (showBanner) {

                binding.llReportJobBanner.setBackgroundTintList(ContextCompat.getColorStateList(context, tintColorRes))
                statusTwo.text = context.resources.getString(titleRes)
                statusOne.text = HtmlCompat.fromHtml(context.resources.getString(captionRes), HtmlCompat.FROM_HTML_MODE_LEGACY)

                footerCaption.visibility = View.VISIBLE
                // bodyRes is a format string with one argument. With a fee_amount entry of "500",
                // for example, the body shows 500 in that slot; with no such entry an empty string
                // is inserted.
                footerCaption.text = context.resources.getString(bodyRes, amount)

                // The action chip appears only when the stored classified is marked applied. A
                // null classified counts as not applied.
                if (classified?.isApplied == true) {
                    promoButton.text = context.resources.getString(actionLabelRes)
                    promoButton.visibility = View.VISIBLE
                } else {
                    promoButton.visibility = View.GONE
                }
            } else {
                // Without fee details the description row is hidden, but the title and caption are
                // still set. The tint and HTML parsing are skipped.
                footerCaption.visibility = View.GONE
                statusTwo.text = context.resources.getString(titleRes)
                statusOne.text = context.resources.getString(captionRes)
                if (classified?.isApplied == true) {
                    promoButton.text = context.resources.getString(actionLabelRes)
                    promoButton.visibility = View.VISIBLE
                } else {
                    promoButton.visibility = View.GONE
                }
            }
        }

        /**
         * The banner is shown only when NetworkStateUtils says the education tooltip should
         * appear; otherwise it is hidden and nothing else is set. A variant other than the two
         * text variants leaves the texts as they were, but the banner is still shown with its icon
         * and click handler.
         */
        private fun bindReportBanner(showBanner: Boolean, classified: Classified?) {
            // The fee amount is read once here and passed to both variants. Missing fee details
            // give an empty amount.
            val amount = getFeeAmount(classified?.feeDetails?.contents ?: emptyList())

            if (NetworkStateUtils.shouldShowReportJobEducationTooltip(context)) {
                when (NetworkStateUtils.getReportVariant(context)) {
                    FeedbackVariant.TEXT_VARIANT_COMPLAIN -> bindComplainBanner(showBanner, amount = amount)
                    FeedbackVariant.TEXT_VARIANT_REPORT   -> bindReportVariantBanner(showBanner, amount = amount)
                    else                                  -> {}
                }
            } else {
                binding.llReportJobBanner.visibility = View.GONE
                return
            }

            binding.llReportJobBanner.visibility = View.VISIBLE
            // The flag icon is sized to a square of the icon-size dimension and placed at the
            // start of the title. setCompoundDrawablesRelative uses the bounds already set on the
            // drawable, so setBounds must come first.
            val drawable: Drawable? = ContextCompat.getDrawable(context, ColorResources.ic_report_flag)
            val width = binding.statusTwo.resources.getDimensionPixelSize(DimenResources.fms_report_icon_size)
            if (drawable != null) {
                drawable.setBounds(0, 0, width, width)
                androidx.core.graphics.drawable.a_2.h(drawable, ContextCompat.getColor(context, ThemeColors.tv_report_banner))
                binding.statusTwo.setCompoundDrawablesRelative(drawable, null, null, null)
                binding.statusTwo.compoundDrawablePadding = binding.statusTwo.resources.getDimensionPixelSize(DimenResources.fms_report_icon_padding)
            }

            // The CTA click is debounced. It forwards the classified passed to this call, not the
            // holder field, to onReportBannerClicked.
            binding.tvReportEducateCTA.setOnClickListener(DebouncedClickListener { v ->
                this.onReportBannerClicked(classified, v)
            })
        }

        /**
         * Returns the value of the first entry keyed fee_amount. An empty list, no matching key or
         * a null fieldValue all give an empty string.
         */
        private fun getFeeAmount(contentList: List<ClassifiedContentData>): String {
            if (contentList.isEmpty()) {
                return ""
            }
            return contentList.firstOrNull { it.fieldKey == "fee_amount" }?.fieldValue ?: ""
        }

        /**
         * Same lookup as getFeeAmount, for the fee_collected_at key.
         */
        private fun getFeeCollectedAt(contentList: List<ClassifiedContentData>): String {
            if (contentList.isEmpty()) {
                return ""
            }
            return contentList.firstOrNull { it.fieldKey == "fee_collected_at" }?.fieldValue ?: ""
        }


        /**
         * Finds the first section keyed Assets and sorts its entries by fieldId. If any entries
         * remain, it appends a title and a chip group to rvJobHighlights; a missing section or
         * empty contents adds nothing.
         */
        private fun addAssetsSection(contentsList: List<ClassifiedContentV4?>) {
            val classifiedContentV4 = contentsList.firstOrNull{it?.fieldKey == "Assets"}
            val alternateOrdering = classifiedContentV4?.contents?.sortedWith(ClassifiedIdComparatorAlt()) ?: emptyList()

            if(alternateOrdering.isNotEmpty()){
                addSectionTitle(classifiedContentV4?.fieldName ?: "")
                buildAssetChips(alternateOrdering)
            }
        }

        /**
         * Builds a ConstraintLayout with a Flow helper. The Flow wraps chips onto new lines, packs
         * them to the start and leaves 8 pixel gaps between them.
         */
        private fun buildAssetChips(alternateOrdering: List<ClassifiedContentV4?>){

            val flexContainer = ConstraintLayout(context)
            flexContainer.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            val flow = Flow(context)
            val refList = mutableListOf<Int>()
            flow.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            flow.setWrapMode(Flow.WRAP_CHAIN)
            flow.setHorizontalStyle(Flow.CHAIN_PACKED)
            flow.setVerticalGap(8)
            flow.setHorizontalGap(8)
            flow.setHorizontalBias(0f)

            alternateOrdering.forEach {
                val itemBinding = ChipBinding.inflate(LayoutInflater.from(context))
                // Flow can only reference children that have ids, so each chip gets a freshly
                // generated id before it is added.
                itemBinding.root.id = View.generateViewId()
                itemBinding.root.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                itemBinding.root.text = it?.fieldValue ?: ""
                flexContainer.addView(itemBinding.root)
                refList.add(itemBinding.root.id)
            }
            // referencedIds is set once all chips are in the container. Flow then places them in
            // list order, which is the fieldId order.
            flow.referencedIds = refList.toIntArray()
            flexContainer.addView(flow)
            binding.rvJobHighlights.addView(flexContainer)
        }

        /**
         * The holder itself is passed as the click listener. Dispatch by view id happens in
         * onViewClicked.
         */
        private fun setClickListeners() {
            binding.cardTitle.setOnClickListener(this)
            binding.imageLeft.setOnClickListener(this)
            binding.whatsAppChatButton.setOnClickListener(this)
            binding.jobApplyButton.setOnClickListener(this)
            binding.secondaryButton.setOnClickListener(this)
        }

        /**
         * Flipped on each skills toggle click. The new value drives both the row visibility and
         * the action name in the event.
         */
        private var expanded = false
        /**
         * Each click flips the state, updates the rows and caption, and hands an ActionEvent
         * naming the new state to the view model's clickEvent. The first click from the collapsed
         * state, for example, gives action_view_all_skills. Nothing is sent when
         * singleClickViewModel is null.
         */
        private fun onSkillsToggleClicked(classified: Classified?, view: View) {
            expanded = !expanded
            toggleSkillsVisibility(expanded)
            val action =
                if (expanded) "action_view_all_skills" else "action_view_less_skills"
            singleClickViewModel?.clickEvent?.q(
                ActionEvent(bindingAdapterPosition, action, classified)
            )
        }

        /**
         * Fills rvJobHighlights in a fixed order: highlights, then preferences, then assets. Each
         * section adds rows only when its key is present and has entries.
         */
        private fun bindJobHighlights(classified: Classified) {
            val contentsList = classified.getClassifiedContentV4 ?: emptyList()
            binding.rvJobHighlights.removeAllViews()
            if (contentsList.isNotEmpty()) {
                binding.rvJobHighlights.visibility = View.VISIBLE
                addJobHighlightsSection(contentsList)
                addPreferencesSection(contentsList)
                addAssetsSection(contentsList)
            } else {
                binding.rvJobHighlights.visibility = View.GONE
            }
        }

        /**
         * A non-empty fee list fills the fee header and shows the banner in its fee form. An empty
         * list switches the title to the complaint string, hides the header and shows the banner
         * without fee details.
         */
        private fun bindFeeDetails(classified: Classified?) {
            try {
                val feeContentList = classified?.feeDetails?.contents ?: emptyList()
                if (feeContentList.isEmpty()) {
                    binding.cardTitle.text = context.resources.getString(StringResources.your_complaint)
                    binding.headerBinding.root.visibility = View.GONE
                    bindReportBanner(false, classified)
                } else {
                    binding.headerBinding.feeAmountView.text = getFeeAmount(feeContentList)
                    binding.headerBinding.feeReasonView.text = getFeeReason(feeContentList)
                    binding.headerBinding.feeCollectedAtView.text = getFeeCollectedAt(feeContentList)
                    bindReportBanner(true, classified)
                }
            } catch (e: Exception) {
                // Any exception while filling the header falls back to the same state as an empty
                // fee list.
                binding.cardTitle.text = context.resources.getString(StringResources.your_complaint)
                binding.headerBinding.root.visibility = View.GONE
                bindReportBanner(false, classified)
            }
        }

        /**
         * Same lookup as getFeeAmount, for the fee_reason key.
         */
        private fun getFeeReason(contentList: List<ClassifiedContentData>): String {
            if (contentList.isEmpty()) {
                return ""
            }
            return contentList.firstOrNull { it.fieldKey == "fee_reason" }?.fieldValue ?: ""
        }




        /**
         * Shows the description group only when jobOtherDetails is not null or empty.
         * LinkMovementMethod makes link spans in the text respond to taps, and the transformation
         * receives the card listener.
         */
        private fun bindJobDescription(classified: Classified) {
            val jobDescription = classified.jobOtherDetails
            if (jobDescription.isNullOrEmpty() == false) {
                binding.tvJobDescriptionGroup.visibility = View.VISIBLE
                binding.priceTwo.text = classified.jobOtherDetails
                binding.priceTwo.transformationMethod = ExpandableTextTransformation(context, listener)
                binding.priceTwo.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.tvJobDescriptionGroup.visibility = View.GONE
            }
        }

        /**
         * Takes the first section keyed Job Highlights, sorts it by fieldId and renders its
         * entries as icon rows under a section title.
         */
        private fun addJobHighlightsSection(contentsList: List<ClassifiedContentV4?>) {
            val contentData = contentsList.firstOrNull {it?.fieldKey == "Job Highlights"}
            val orderedFeed = contentData?.contents?.sortedWith(ClassifiedIdComparator()) ?: emptyList()

            if (orderedFeed.isNotEmpty()) {
                addSectionTitle(contentData?.fieldName ?: "")
                addPreferenceItems(orderedFeed)
            }
        }

        private fun bindJobChips(classified: Classified) {
            // Tags are built from the classified with the context. Each bind sets a new
            // FlexboxLayoutManager and JobTagAdapter, so the chips wrap across lines.
            val jobTags = classified.getJobTags(context)
            if (!jobTags.isNullOrEmpty()) {
                binding.rvJobChips.layoutManager = FlexboxLayoutManager(context)
                binding.rvJobChips.adapter = JobTagAdapter(jobTags)
                // Add the chip spacing only once, the holder is reused
                if (binding.rvJobChips.itemDecorationCount == 0) {
                    binding.rvJobChips.k(SpacingItemDecoration(binding.root.context, DimenResources.job_chip_spacing))
                }
                binding.rvJobChips.visibility = View.VISIBLE
            } else {
                binding.rvJobChips.visibility = View.GONE
            }
        }

        /**
         * Same as the highlights section, but for the Preferences key, with the same fieldId
         * ordering.
         */
        private fun addPreferencesSection(contentsList: List<ClassifiedContentV4?>) {
            val contentData = contentsList.firstOrNull {it?.fieldKey == "Preferences"}
            val preferenceList = contentData?.contents?.sortedWith(ClassifiedIdComparatorSecond()) ?: emptyList()

            if(preferenceList.isNotEmpty()){
                addSectionTitle(contentData?.fieldName ?: "")
                addPreferenceItems(preferenceList)
            }
        }

        /**
         * Titles are inflated without a parent, so they take the default layout params that
         * rvJobHighlights gives a view added without params.
         */
        private fun addSectionTitle(title: String) {
            val titleBinding = TextBinding.inflate(LayoutInflater.from(context))
            titleBinding.root.text = title
            binding.rvJobHighlights.addView(titleBinding.root)
        }

        /**
         * Entries with a fieldName render as a label and value. The label is capped at half the
         * screen width minus 20dp: a 1080 px screen where 20dp is 55 px gives a 485 px cap.
         * Entries without a fieldName show fieldValue in the subtitle, clear the detail and hide
         * the title view. Every row passes its icon and ic_default_job_pic to ImageLoader.
         */
        private fun addPreferenceItems(alternateList: List<ClassifiedContentV4?>) {
            alternateList.forEach { contentData ->
                val itemBinding = ProfileBinding.inflate(LayoutInflater.from(context))

                if (!contentData?.fieldName.isNullOrEmpty()) {
                    screenWidth?.let {
                        itemBinding.subtitleView.maxWidth = (it / 2) - ViewUtils.dpToPx(context, 20f).toInt()
                    }
                    itemBinding.subtitleView.text = contentData?.fieldName ?: ""
                    itemBinding.detailView.text = contentData?.fieldValue ?: ""
                } else {
                    itemBinding.subtitleView.text = contentData?.fieldValue ?: ""
                    itemBinding.detailView.text = ""
                    itemBinding.titleView.visibility = View.GONE
                }

                ImageLoader.loadImage(
                    context,
                    contentData?.icon,
                    itemBinding.imageView,
                    ColorResources.ic_default_job_pic
                )
                binding.rvJobHighlights.addView(itemBinding.root)
            }
        }

        /**
         * Chooses the saved or unsaved bookmark drawable from isBookmarked. It is called on a full
         * bind and after toggleSaved flips the flag locally.
         */
        private fun updateSaveIcon(classified: Classified) {
            val icon = if (classified.isBookmarked) {
                ContextCompat.getDrawable(context, ColorResources.ic_saved_bookmark)
            } else {
                ContextCompat.getDrawable(context, ColorResources.ic_unsaved_bookmark)
            }
            binding.imageLeft.setImageDrawable(icon)
        }

        /**
         * Clears and rebuilds jobSkillsLayout. Every skill gets a row with a tick icon, rows from
         * maxVisibleSkills on start hidden, and the caption appears only when there are more
         * skills than that. With 5 skills, rows 0 to 2 show, rows 3 and 4 are hidden, and the
         * caption reads view all.
         */
        private fun bindJobSkills(skills: List<JobSkill?>?) {
            // The group is hidden first, so a null or empty list leaves nothing visible.
            binding.detailGroup.visibility = View.GONE
            if (skills.isNullOrEmpty()) return

            binding.detailGroup.visibility = View.VISIBLE

            val inflater = LayoutInflater.from(context)
            val skillLayout = binding.jobSkillsLayout
            skillLayout.removeAllViews()
            val count = skills.size

            for (index in 0 until count) {
                val skillView = inflater.inflate(Layouts.item_skill, null) as TextView
                // A null skill entry gets an empty label instead of being skipped, so row indexes
                // stay aligned with the skill list.
                val label = skills?.get(index)?.title ?: ""
                skillView.text = label

                val icon = ContextCompat.getDrawable(context, ColorResources.ic_green_tick)
                val marginPx = context.resources.getDimensionPixelSize(DimenResources.fms_margin_quarter)
                // The tick is sized to a square of the quarter-margin dimension.
                // setCompoundDrawables uses these bounds as given.
                icon?.setBounds(0, 0, marginPx, marginPx)
                skillView.setCompoundDrawables(icon, null, null, null)

                if (index >= maxVisibleSkills) {
                    skillView.visibility = View.GONE
                } else {
                    skillView.visibility = View.VISIBLE
                }
                skillLayout.addView(skillView)
            }

            if (skills.size > maxVisibleSkills) {
                binding.infoCaption.visibility = View.VISIBLE
                expanded = false
                toggleSkillsVisibility(false)
            } else {
                binding.infoCaption.visibility = View.GONE
            }
        }

        /**
         * Shows or hides every child from index maxVisibleSkills to the end, then swaps the
         * caption text and arrow. The rows before that index are never touched here.
         */
        private fun toggleSkillsVisibility(isExpanded: Boolean) {
            val skillLayout = binding.jobSkillsLayout
            val startIndex = maxVisibleSkills
            val endIndex = skillLayout.childCount
            for (index in startIndex until endIndex) {
                val skill = skillLayout.getChildAt(index)
                skill.visibility = if (isExpanded) View.VISIBLE else View.GONE
            }

            val stringRes = if (isExpanded) StringResources.view_less else StringResources.view_all
            val iconRes = if (isExpanded) ColorResources.up else ColorResources.down
            binding.infoCaption.text = context.resources.getString(stringRes)

            val icon = ContextCompat.getDrawable(context, iconRes)
            val marginPx = context.resources.getDimensionPixelSize(DimenResources.fms_margin_half)
            // setCompoundDrawables needs bounds, so the arrow is sized to the half-margin
            // dimension before it is placed at the end of the caption.
            icon?.setBounds(0, 0, marginPx, marginPx)
            binding.infoCaption.setCompoundDrawables(null, null, icon, null)
        }

        // Lead based jobs without a custom link switch to the secondary button once applied
        private fun updateApplyVisibility(isApplied: Boolean) {
            // The apply button is hidden in every branch. Only the last branch, a lead-based
            // applied item without customLink, also shows the secondary button, hides WhatsApp and
            // marks the stored classified as applied. bind calls this before it sets the WhatsApp
            // and apply button visibility; the WhatsApp line decides its final state, and the apply
            // line shows the apply button only while the secondary button is hidden.
            binding.secondaryButton.visibility = View.GONE
            if (classified == null || !isApplied || classified?.isLeadBased != true) {
                binding.jobApplyButton.visibility = View.GONE
            } else if (!classified?.customLink.isNullOrEmpty()) {
                binding.jobApplyButton.visibility = View.GONE
            } else {
                binding.jobApplyButton.visibility = View.GONE
                binding.secondaryButton.visibility = View.VISIBLE
                binding.whatsAppChatButton.visibility = View.GONE
                classified?.isApplied = true
            }
        }

        /**
         * Report-variant counterpart of bindComplainBanner. It chooses the title the same way but
         * always uses the report chip text, and uses the report subtitle when the item cannot be
         * edited.
         */
        private fun bindReportVariantBanner(canEdit: Boolean, amount: String) {
            val titleRes: Int
            val captionRes: Int
            val actionLabelRes: Int

            if (canEdit) {
                titleRes = StringResources.YELLOW_REPORT_BANNER_TITLE
                captionRes = StringResources.YELLOW_REPORT_BANNER_SUBTITLE
                actionLabelRes = StringResources.REPORT_BANNER_CHIP_TEXT
            } else {
                titleRes = StringResources.BLUE_REPORT_BANNER_TITLE
                captionRes = StringResources.REPORT_BANNER_SUBTITLE
                actionLabelRes = StringResources.REPORT_BANNER_CHIP_TEXT
            }

            bindFeeBanner(canEdit, binding.statusTwo, binding.statusOne, binding.tvFeesChargedDescription,
                binding.tvReportEducateCTA, titleRes, captionRes, StringResources.GREEN_REPORT_BANNER_TITLE, ThemeColors.report_banner_tint, actionLabelRes, amount)

        }

        /**
         * Runs one second after an info button click and undoes the disable set in onViewClicked.
         */
        private fun reEnableInfoButton() {
            binding.imageLeft.isEnabled = true
        }

        /**
         * Flips isBookmarked on the stored classified and redraws the icon without a rebind. It
         * does nothing before the first bind.
         */
        fun toggleSaved() {
            classified?.let {
                it.isBookmarked = !it.isBookmarked
                updateSaveIcon(it)
            }
        }

        override fun onViewClicked(view: View?) {
            // Routes clicks by view id. The info button disables imageLeft for a second and passes
            // the inverse of the current bookmark flag. Primary and image_left clicks are dropped
            // when CsatUtils reports the classified inactive. The reaction hide button does not
            // need a classified.
            when (view?.id) {
                Ids.reaction_hide_button -> listener.onReactionsHidden()
                Ids.info_button -> {
                    binding.imageLeft.isEnabled = false
                    // The 1000 ms delay is scheduled on the main looper, so the re-enable touches
                    // the view on the UI thread.
                    Handler(Looper.getMainLooper()).postDelayed({reEnableInfoButton()}, 1000)
                    classified?.let { listener.onClassifiedLongClicked(bindingAdapterPosition,
                            classified, !it.isBookmarked)
                    }
                }
                Ids.primary_button -> {
                    if (CsatUtils.isInactive(classified)) return
                    listener.onClassifiedTapped(bindingAdapterPosition, classified)
                }
                Ids.image_left -> {
                    if (CsatUtils.isInactive(classified)) return
                    listener.onClassifiedFavoriteToggled(bindingAdapterPosition, classified)
                }
            }
        }

        /**
         * Called for a REPORT payload. It only hides the banner; the next full bind decides its
         * visibility again.
         */
        fun hideReportBanner(){
            binding.llReportJobBanner.visibility = View.GONE
        }

        private fun onReportBannerClicked(classified: Classified?, view : View) {
            // Hands an ActionEvent with action_show_report_job_cta, the current adapter position
            // and the classified to the view model's clickEvent. Nothing happens without a view
            // model.
            singleClickViewModel?.clickEvent?.q(
                ActionEvent(bindingAdapterPosition, "action_show_report_job_cta", classified)
            )
        }

        override fun bind(e: Classified?) {
            // Null items are ignored. The classified is stored before anything else because the
            // later binders and updateApplyVisibility read the field.
            if (e == null) return
            classified = e
            binding.promoFooter.text = e.jobRole ?: ""
            binding.footerTitle.text = e.companyName ?: ""
            binding.infoOne.text = e.primaryDetails?.salary ?: ""
            binding.promoBody.text = e.primaryDetails?.place ?: ""
            binding.promoCaption.text =
                context.getString(StringResources.job_posted_on, DateFormatter.formatIsoDateLong(e.postedOn))

            // views_placeholder is a format string, filled with the view count through
            // String.format.
            binding.infoTwo.text = String.format(context.getString(StringResources.views_placeholder), e.views)

            val incentiveText = e.incentivesText
            // Blank text hides the incentive row, just as null text does.
            if (!incentiveText.isNullOrBlank()) {
                binding.tvIncentive.visibility = View.VISIBLE
                binding.tvIncentive.text = context.getString(StringResources.recent_application_incentives, incentiveText)
            } else {
                binding.tvIncentive.visibility = View.GONE
            }

            setClickListeners()
            bindJobHighlights(e)
            bindJobChips(e)
            bindFeeDetails(e)
            updateSaveIcon(e)
            updateApplyVisibility(classified?.isApplied ?: false)
            bindJobSkills(e.jobSkills)
            bindJobDescription(e)
            val contactPrefsData = e.contactPreferences
            // WhatsApp is offered only when the contact preference equals 1 and a link is present.
            // Only the link's presence is used here.
            val whatsappLinkFinal = if (contactPrefsData?.preference == 1) contactPrefsData?.whatsappLink else null

            if (whatsappLinkFinal != null) {
                binding.whatsAppChatButton.visibility = View.VISIBLE
            } else {
                binding.whatsAppChatButton.visibility = View.GONE
            }
            // The apply button is shown again here, unless updateApplyVisibility switched to the
            // secondary button. Its label falls back to the apply string when buttonText is null
            // or empty.
            if (binding.secondaryButton.visibility != View.VISIBLE) binding.jobApplyButton.visibility = View.VISIBLE
            if (e.buttonText.isNullOrEmpty()) {
                binding.jobApplyButton.text = context.getString(StringResources.apply)
            } else {
                binding.jobApplyButton.text = e.buttonText
            }

            // A status of -1 makes the apply and WhatsApp buttons unclickable and swaps in the
            // disabled background. Other statuses do not change clickability here.
            val isInactive = e.status == -1
            if (isInactive) {
                binding.jobApplyButton.isClickable = false
                val background = androidx.core.content.res.f_2.e(context.resources, ColorResources.bg_button_tertiary_disabled, null)
                if (background != null) {
                    binding.jobApplyButton.background = background
                }
                binding.whatsAppChatButton.isClickable = false
            }

            // The caption listener is reset on every bind, so the skills toggle event carries the
            // current classified.
            binding.infoCaption.setOnClickListener(DebouncedClickListener { onSkillsToggleClicked(e, it) })
            // On each full bind the listener receives the card root, the current adapter position
            // and the item.
            listener.onClassifiedImageTapped(bindingAdapterPosition, binding.root, e)
        }
    }

    private class ClassifiedIdComparator : Comparator<ClassifiedContentV4?> {
        /**
         * Orders entries by ascending fieldId, counting a null fieldId as 0. A null entry compares
         * equal to anything. Each id is converted to Int before subtracting: ids 7 and 3 give 4,
         * so 3 sorts first.
         */
        override fun compare(o1: ClassifiedContentV4?, o2: ClassifiedContentV4?): Int {
            if (o1 == null || o2 == null) return 0
            return (o1.fieldId ?: 0L).toInt() - (o2.fieldId ?: 0L).toInt()
        }
    }

    private class ClassifiedIdComparatorAlt() : Comparator<ClassifiedContentV4?> {
        /**
         * Same ascending fieldId order, used for the Assets section.
         */
        override fun compare(o1: ClassifiedContentV4?, o2: ClassifiedContentV4?): Int {
            if (o1 == null || o2 == null) return 0
            return (o1.fieldId ?: 0L).toInt() - (o2.fieldId ?: 0L).toInt()
        }
    }

    private class ClassifiedIdComparatorSecond() : Comparator<ClassifiedContentV4?> {
        /**
         * Same ascending fieldId order, used for the Preferences section.
         */
        override fun compare(o1: ClassifiedContentV4?, o2: ClassifiedContentV4?): Int {
            if (o1 == null || o2 == null) return 0
            return (o1.fieldId ?: 0L).toInt() - (o2.fieldId ?: 0L).toInt()
        }
    }

}

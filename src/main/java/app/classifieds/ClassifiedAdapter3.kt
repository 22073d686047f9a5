/*
 * Renders job-style classified cards in a feed through a delegate adapter: isForViewType claims
 * only Classified items of type 1009 or 1008, createViewHolder inflates the expanded card binding,
 * and bindViewHolder either rebinds fully or applies partial payloads. The inner view holder keeps
 * the bound Classified as mutable state, and its payload handlers and click handlers read and
 * change that same object, so bind must run before payloads or clicks have any effect. Clicks go
 * to MasterListener with positions that depend on whether the PositionProvider reports a count of
 * -1. When the adapter's source is "my_jobs", bind also shows how long ago the job expired or was
 * applied to.
 */
package app.classifieds

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.loading.ApplyObject
import app.ads.loading.BookmarkObject
import app.ads.loading.SubPositionState
import app.ads.loading.SubPositionStateWithPosition
import app.binding4.ExpandedCardBinding
import app.feed.events.MasterListener
import app.feed.events.PositionProvider
import app.media.ConnectivityUtils
import app.media.DateFormatter
import app.media.ImageLoader
import app.media.NetworkStateUtils
import app.models.FeedItem
import adapters.ClassifiedImageAdapter
import logging.DebugLogger
import delegates.BaseDelegateAdapter
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.posts.Like
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager
import lokal.libraries.common.utils.PrefUtils
import resources.ColorRes
import resources.DrawableRes
import resources.MenuRes
import resources.StringRes
import resources.ViewIds
import experiments.FeedbackVariant
import holders.BaseViewHolder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The context and source are reached by every holder through the inner class, and source alone
 * decides whether bind adds the job info line.
 */
class ClassifiedAdapter3(
    private val context: Context,
    private val listener: MasterListener,
    private val adapterListener: PositionProvider,
    private val source: String
) : BaseDelegateAdapter<Classified, FeedItem, ClassifiedAdapter3.ClassifiedViewHolder>() {

    /**
     * Adapter position at which bind may trigger the bookmark first-time hint.
     */
    private val ftuePosition = 2

    /**
     * Both checks are needed: non-Classified items never match, and Classified items of any other
     * type are left to other delegates.
     */
    override fun isForViewType(item: FeedItem, items: List<FeedItem>, position: Int): Boolean =
        item is Classified && (item.type == 1009 || item.type == 1008)

    override fun bindViewHolder(
        item: Classified,
        holder: ClassifiedViewHolder,
        payloads: List<Any>
    ) {
        // An empty payload list means a full rebind; otherwise each payload, in order, updates
        // only its part of the card and keeps the holder's current Classified.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // A Boolean payload flips the bookmark whatever its value, while BookmarkObject
                // sets it explicitly; payload types not listed here are ignored and nothing is
                // redrawn.
                when (payload) {
                    is Like -> holder.updateLike(payload)
                    is SubPositionStateWithPosition -> holder.updateCounters(payload)
                    is ApplyObject -> holder.updateUrgentBadge(payload.isApplied)
                    is Boolean -> holder.toggleFavourite()
                    is BookmarkObject -> holder.setFavourite(payload.isBookmarked)
                }
            }
        } else {
            holder.bind(item)
        }
    }

    override fun createViewHolder(parent: ViewGroup): ClassifiedViewHolder {
        // attachToParent is false because the RecyclerView attaches the returned view itself.
        val binding = ExpandedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClassifiedViewHolder(
            parent.context,
            binding,
            listener,
            adapterListener
        )
    }

    /**
     * ViewHolder for displaying a single classified item.
     *
     * It composes smaller helper functions for menu, tags, icons and date logic.
     */
    inner class ClassifiedViewHolder(
        context: Context,
        private val binding: ExpandedCardBinding,
        private val listener: MasterListener,
        private val adapterListener: PositionProvider
    ) : BaseViewHolder<Classified>(context, binding.root) {

        /**
         * Item from the last bind; null until the first bind, so every handler below does nothing
         * or passes null until then. Counter and bookmark updates change this object in place.
         */
        private var classified: Classified? = null
        /**
         * Created once per holder and reused across binds; bindTags only replaces its contents.
         */
        private var tagsAdapter: ClassifiedImageAdapter? = null
        /**
         * Rebuilt on every bind by showOverflowMenu, so the report item's visibility follows the
         * latest item; the menu button only shows it.
         */
        private var popupMenu: PopupMenu? = null

        /**
         * The horizontal list is wired once here rather than in bind, so a recycled holder keeps
         * the same layout manager and adapter.
         */
        init {
            val layoutManager = NpaLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            tagsAdapter = ClassifiedImageAdapter(ArrayList())
            binding.list.layoutManager = layoutManager
            binding.list.adapter = tagsAdapter
        }

        /**
         * Returns the period from the given timestamp's calendar date to today, ignoring time of
         * day. For a date on the 1st of one month and today on the 16th of the next, the result is
         * 1 month and 15 days.
         */
        private fun parseAgeToPeriod(expireOn: String): Period? =
            try {
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault())
                val date: Date? = df.parse(DateFormatter.toMillisFraction(expireOn))
                // The calendar starts at the current time and is overwritten only with a parsed
                // date; Calendar months are zero-based, hence the +1 below.
                val cal = GregorianCalendar()
                date?.let { cal.time = it }
                val birthday = LocalDate.of(
                    cal[Calendar.YEAR],
                    cal[Calendar.MONTH] + 1,
                    cal[Calendar.DAY_OF_MONTH]
                )
                val today = LocalDate.now()
                // Components are positive for past dates and negative for future ones.
                Period.between(birthday, today)
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLogger.log(Unit.toString())
                null
            }

        /**
         * Registers this holder as the click listener for the card's views; onViewClicked then
         * branches on the clicked view's id. Runs on every bind, and setting the same listener
         * again has no extra effect.
         */
        private fun setClickListeners() {
            binding.headerSection.primaryAction.setOnClickListener(this)
            binding.cardOuter.setOnClickListener(this)
            binding.headerSection.headerIcon.setOnClickListener(this)
            binding.headerSection.root.setOnClickListener(this)
            binding.headerSection.constraintLayoutPrice.setOnClickListener(this)
            binding.headerSection.headerLayout.setOnClickListener(this)
            binding.closeIcon.setOnClickListener(this)
            binding.headerSection.headerIcon.setOnClickListener(this)
            binding.headerSection.bottom.setOnClickListener(this)
        }

        /**
         * The bookmark state is drawn on closeIcon, which is also the view the bookmark click
         * disables for a second.
         */
        private fun updateFavouriteIcon(classified: Classified) {
            val icon: Drawable? = if (classified.isBookmarked) {
                context.getDrawable(DrawableRes.icBookmarked)
            } else {
                context.getDrawable(DrawableRes.icBookmark)
            }
            binding.closeIcon.setImageDrawable(icon)
        }

        /**
         * Null or empty tags hide the horizontal list; otherwise the shared tags adapter gets the
         * new list and is told its first tags.size rows changed.
         */
        private fun bindTags(classified: Classified) {
            val tags = classified.getJobTags()
            if (tags.isNullOrEmpty()) {
                binding.list.visibility = View.GONE
            } else {
                binding.list.visibility = View.VISIBLE
                tagsAdapter?.updateTags(tags)
                tagsAdapter?.notifyItemRangeChanged(0, tags.size)
            }
        }

        /**
         * Builds and stores the menu but does not show it. The report item is visible only when
         * the item is applied, and its title comes from the feedback variant, or stays as inflated
         * for any other variant.
         */
        private fun showOverflowMenu(anchor: View) {
            val popup = PopupMenu(context, anchor)
            popup.menuInflater.inflate(MenuRes.classifiedOptions, popup.menu)
            popup.gravity = Gravity.TOP
            popup.setForceShowIcon(true)
            // Every menu click is reported as consumed by returning true; the two reply items pass
            // a UI type and a flag on to handleMenuAction.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    ViewIds.menuReply -> handleMenuAction(2, false)
                    ViewIds.menuReplyWithNumber -> handleMenuAction(1, true)
                    ViewIds.menuReport -> classified?.let {
                        listener.onClassifiedViewClicked(absoluteAdapterPosition, it, anchor)
                    }
                }
                true
            }
            popupMenu = popup
            val menu = popup.menu
            val item = menu?.findItem(ViewIds.menuReport)
            when (NetworkStateUtils.getFeedbackVariant(context)) {
                FeedbackVariant.TEXT_VARIANT_COMPLAIN ->
                    item?.setTitle(StringRes.complain)
                FeedbackVariant.TEXT_VARIANT_REPORT ->
                    item?.setTitle(StringRes.report)
                else -> Unit
            }
            // With no bound item the report entry stays hidden.
            item?.isVisible = classified?.isApplied ?: false
        }

        /**
         * Chooses the position pair for the reply callback. When getCount is not -1, that count is
         * the list position and this holder's position the section position, e.g. count 4 at
         * holder position 2 gives (4, 2); when it is -1, a holder at 7 gives (7, -1).
         */
        private fun handleMenuAction(adUiType: Int, isMobileNumberNeeded: Boolean) {
            val listAdapterPosition: Int
            val sectionAdapterPosition: Int
            if (adapterListener.getCount() != -1) {
                listAdapterPosition = adapterListener.getCount()
                sectionAdapterPosition = absoluteAdapterPosition
            } else {
                listAdapterPosition = absoluteAdapterPosition
                sectionAdapterPosition = -1
            }

            listener.onClassifiedReplied(
                listAdapterPosition,
                sectionAdapterPosition,
                binding.cardOuter,
                classified,
                isMobileNumberNeeded,
                adUiType
            )
        }

        override fun onViewClicked(v: View?) {
            when (v?.id) {
                // The header row is disabled for one second to absorb repeated taps and re-enabled
                // by a delayed post on the main looper. The same -1 check as in handleMenuAction
                // picks the plain-click or chat callback, here using adapterPosition.
                binding.headerSection.primaryAction.id -> {
                    binding.headerSection.primaryAction.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.headerSection.primaryAction.isEnabled = true
                    }, 1000)

                    classified?.let { cls ->
                        if (adapterListener.getCount() == -1) {
                            listener.onClassifiedClicked(adapterPosition, cls)
                        } else {
                            listener.onClassifiedChatClicked(
                                adapterListener.getCount(),
                                adapterPosition,
                                cls
                            )
                        }
                    }
                }

                ViewIds.replyWithNumberButton -> {
                    handleMenuAction(1, true)
                }
                ViewIds.replyButton -> {
                    handleMenuAction(2, false)
                }

                // Passes the literal 1 and true along with the item and both positions.
                ViewIds.imageContainer -> {
                    listener.onClassifiedImageClicked(
                        absoluteAdapterPosition,
                        adapterListener.getCount(),
                        classified,
                        1,
                        true
                    )
                }

                // Sends the negated bookmark state without changing it locally; the icon changes
                // only when a Boolean or BookmarkObject payload comes back through bindViewHolder.
                ViewIds.bookmarkButton -> {
                    binding.closeIcon.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.closeIcon.isEnabled = true
                    }, 1000)
                    classified?.let { cls ->
                        val newFavourite = !cls.isBookmarked
                        listener.onClassifiedFavoriteChanged(
                            absoluteAdapterPosition,
                            cls,
                            newFavourite
                        )
                    }
                }

                ViewIds.editButton -> {
                    classified?.let { listener.onClassifiedEdited(absoluteAdapterPosition, it) }
                }

                ViewIds.menuButton -> {
                    // Before the first bind popupMenu is null and nothing is shown.
                    popupMenu?.show()
                }
            }
        }

        /**
         * Callers must pass a SubPositionStateWithPosition, since the cast fails on any other
         * subtype. isApplied picks the counter: true writes shares to the badge text, false writes
         * fbShares to the price text.
         */
        override fun updateCounters(state: SubPositionState?) {
            state?.let {
                val withPosition = it as SubPositionStateWithPosition
                if (withPosition.isApplied) {
                    classified?.shares = withPosition.subPosition
                    binding.headerSection.heading.text = classified?.shares.toString()
                } else {
                    classified?.fbShares = withPosition.subPosition
                    binding.headerSection.currententry.text = classified?.fbShares.toString()
                }
            }
        }

        /**
         * Full rebind from a new item; a null item leaves the previous content in place.
         */
        override fun bind(item: Classified?) {
            item?.let {
                classified = item

                // The hint fires only at position 2 while the stored flag is true, and the flag is
                // then cleared so it does not fire again until set true elsewhere.
                if (absoluteAdapterPosition == ftuePosition) {
                    if (PrefUtils.getBooleanOrDefault(context, "is_job_favourite_ftue_shown", false)) {
                        listener.onSlideChanged(
                            binding.cardOuter,
                            binding.closeIcon,
                            binding.closeIcon.id
                        )
                        PrefUtils.putBoolean(context, "is_job_favourite_ftue_shown", false)
                    }
                }

                setClickListeners()

                // load thumbnail and blurred badge
                val imageUrl = it.creatives?.firstOrNull()?.thumbUrl ?: ""
                ImageLoader.loadImage(
                    context,
                    imageUrl,
                    binding.thumbnail,
                    DrawableRes.placeholder
                )
                ImageLoader.loadBlurredImage(
                    context,
                    imageUrl,
                    binding.badge,
                    DrawableRes.placeholder
                )
                binding.thumbnail.visibility = View.VISIBLE
                binding.badge.visibility = View.VISIBLE

                binding.summaryText.text = it.title ?: ""
                binding.subtitleText.text = it.companyName ?: ""
                binding.valueText.text = it.primaryDetails?.place ?: ""

                // A non-empty job role wins; a null or empty role falls back to the category, then
                // to an empty string.
                val title = if (!it.jobRole.isNullOrEmpty()) {
                    it.jobRole
                } else {
                    it.jobCategory ?: ""
                }
                binding.titleText.text = title

                binding.detailText.text = it.primaryDetails?.qualification ?: ""
                binding.labelOne.text = it.primaryDetails?.experience ?: ""
                binding.emptyText.text = it.primaryDetails?.salary ?: ""
                binding.footerText.text = it.jobHours ?: ""

                // badge text and price
                binding.headerSection.heading.text = it.shares.toString()
                binding.headerSection.currententry.text = it.fbShares.toString()


                // The action row shows only when isVisibleOnFeed is true, with the default label
                // when buttonText is empty.
                if (ConnectivityUtils.isVisibleOnFeed(context)) {
                    binding.headerSection.actionText.text = if (TextUtils.isEmpty(it.buttonText)) {
                        context.resources.getString(StringRes.defaultActionText)
                    } else {
                        it.buttonText
                    }
                    binding.headerSection.primaryAction.visibility = View.VISIBLE
                } else {
                    binding.headerSection.primaryAction.visibility = View.GONE
                }

                // showOverflowMenu reads classified, so it relies on the assignment at the top of
                // bind; updateUrgentBadge can hide the header row made visible just above.
                bindTags(it)
                updateUrgentBadge(it.isApplied)
                updateFavouriteIcon(it)
                showOverflowMenu(binding.headerSection.headerIcon)

                // Only holders of an adapter created with the "my_jobs" source show the job info
                // line.
                if (source == "my_jobs") {
                    updateJobInfo()
                }

                val footer = binding.headerSection
                val pref = it.contactPreferences
                // The bottom row appears only when the contact preference equals 1 and a WhatsApp
                // link is present, while the footer row is not shown.
                if (pref != null && pref.preference == 1) {
                    if (pref.whatsappLink != null && footer.llHeader.visibility != View.VISIBLE) {
                        footer.bottom.visibility = View.VISIBLE
                    } else {
                        footer.bottom.visibility = View.GONE
                    }
                } else {
                    footer.bottom.visibility = View.GONE
                }

                // Status -1 makes the header and bottom rows unclickable with a disabled
                // background; every other status restores both, which recycled holders need.
                if (it.status == -1) {
                    binding.headerSection.primaryAction.isClickable = false
                    binding.headerSection.bottom.isClickable = false
                    binding.headerSection.primaryAction.background =
                        ResourcesCompat.getDrawable(
                            context.resources,
                            DrawableRes.bgButtonDisabled,
                            null
                        )
                } else {
                    binding.headerSection.primaryAction.isClickable = true
                    binding.headerSection.bottom.isClickable = true
                    binding.headerSection.primaryAction.background =
                        ResourcesCompat.getDrawable(
                            context.resources,
                            DrawableRes.bgButton,
                            null
                        )
                }
            }
        }


        /**
         * A job that is not applied and has status 1 hides the text. Status -1 shows the expiry
         * age, otherwise an applied job shows the applied age; any other case hides the text.
         */
        fun updateJobInfo() {
            if (classified?.isApplied == false && classified?.status == 1) {
                binding.jobInfoText.visibility = View.GONE
                return
            }

            val isInactive = classified?.status == -1

            if (isInactive) {
                val expiredPeriod = classified?.expireOn?.let { parseAgeToPeriod(it) }
                if (expiredPeriod != null) {
                    when {
                        // Whole months are months plus 12 times years. 1 year, 2 months and 5 days
                        // gives the months label with 14; 0 months and 9 days gives the days label
                        // with 9; a zero period gives the today label.
                        expiredPeriod.days == 0 && expiredPeriod.months + 12 * expiredPeriod.years == 0 ->
                            binding.jobInfoText.text = context.getString(StringRes.expiredToday)

                        expiredPeriod.months + 12 * expiredPeriod.years >= 1 -> {
                            val label = context.getString(StringRes.expiredMonthsAgo)
                            binding.jobInfoText.text = String.format(
                                label,
                                expiredPeriod.months + 12 * expiredPeriod.years
                            )
                        }

                        else -> {
                            val label = context.getString(StringRes.expiredDaysAgo)
                            binding.jobInfoText.text = String.format(label, expiredPeriod.days)
                        }
                    }
                    // Colour and visibility are set only after a period was parsed; a null period
                    // hides the text instead.
                    binding.jobInfoText.setTextColor(context.getColor(ColorRes.expiredText))
                    binding.jobInfoText.visibility = View.VISIBLE
                } else {
                    binding.jobInfoText.visibility = View.GONE
                }
            } else if (classified?.isApplied == true) {
                // If applied, show applied period
                val expiredPeriod = classified?.appliedOn?.let { parseAgeToPeriod(it) }
                if (expiredPeriod != null) {
                    when {
                        // Same month arithmetic as the expiry branch, using appliedOn and the
                        // applied labels.
                        expiredPeriod.days == 0 && expiredPeriod.months + 12 * expiredPeriod.years == 0 ->
                            binding.jobInfoText.text = context.getString(StringRes.appliedToday)

                        expiredPeriod.months + 12 * expiredPeriod.years >= 1 -> {
                            val label = context.getString(StringRes.appliedMonthsAgo)
                            binding.jobInfoText.text = String.format(
                                label,
                                expiredPeriod.months + 12 * expiredPeriod.years
                            )
                        }

                        else -> {
                            val label = context.getString(StringRes.appliedDaysAgo)
                            binding.jobInfoText.text = String.format(label, expiredPeriod.days)
                        }
                    }
                    binding.jobInfoText.setTextColor(context.getColor(ColorRes.appliedText))
                    binding.jobInfoText.visibility = View.VISIBLE
                } else {
                    binding.jobInfoText.visibility = View.GONE
                }
            } else {
                binding.jobInfoText.visibility = View.GONE
            }
        }


        /**
         * The footer row replaces the header and bottom rows only for an applied, lead-based item
         * whose custom link is null or empty, and the item is then marked applied. In every other
         * case only the footer is hidden and the other rows keep the visibility bind gave them.
         */
        fun updateUrgentBadge(isApplied: Boolean) {
            if (classified != null && isApplied && classified!!.isLeadBased && (classified!!.customLink == null || (classified!!.customLink!!.isEmpty()))) {
                classified!!.isApplied = true
                binding.headerSection.llHeader.visibility = View.VISIBLE
                binding.headerSection.primaryAction.visibility = View.GONE
                binding.headerSection.bottom.visibility = View.GONE
            } else {
                binding.headerSection.llHeader.visibility = View.GONE
            }
        }

        /**
         * Used by BookmarkObject payloads to set the state explicitly and redraw the icon.
         */
        fun setFavourite(isBookmarked: Boolean) {
            classified?.let {
                it.isBookmarked = isBookmarked
                updateFavouriteIcon(it)
            }
        }

        /**
         * Used by Boolean payloads to invert the stored state and redraw the icon.
         */
        fun toggleFavourite() {
            classified?.let {
                it.isBookmarked = !it.isBookmarked
                updateFavouriteIcon(it)
            }
        }

    }
}

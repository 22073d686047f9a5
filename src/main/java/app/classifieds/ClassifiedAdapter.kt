/*
 * Renders classified job listings as RecyclerView feed rows through an adapter delegate that
 * claims items of type 1009 or 1008. onCreateViewHolder inflates the row, a full bind fills every
 * field and wires clicks, and payload binds for like, sub-position, apply state or Boolean update
 * only parts of the row. The holder keeps the last bound Classified and reads it in later click,
 * menu and payload handlers, so a full bind has to come first. User actions go to the listener
 * with positions taken from the PositionProvider: when getCount() is -1 the holder's own position
 * is used; otherwise getCount() becomes the position and the holder position becomes the group
 * position.
 */
package app.classifieds

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate as ListItemAdapterDelegate
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.loading.ApplyObject
import app.ads.loading.SubPositionStateWithPosition
import app.binding4.ProfileBinding
import app.feed.events.MasterListener as ClassifiedListener
import app.feed.events.PositionProvider
import app.media.ConnectivityUtils
import app.media.DateFormatter
import app.media.NetworkStateUtils
import app.models.FeedItem
import decoration.SpacingItemDecoration2
import jobs.adapters.JobTagsAdapter
import logging.DebugLogger
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.posts.Like
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.GregorianCalendar
import java.util.Calendar
import java.util.Locale
import res.ColorRes
import res.DimenRes
import res.DrawableRes
import res.MenuRes
import res.StringRes
import res.ViewIds
import app.media.ShareTextBuilder
import experiments.FeedbackVariant as TextVariant
import holders.BaseViewHolder

/**
 * The source string is compared with "my_jobs" in bind; only that value adds the applied or
 * expired line under a listing.
 */
class ClassifiedAdapter(
    private val context: Context,
    private val listener: ClassifiedListener,
    private val adapterListener: PositionProvider,
    private val source: String
) :
    ListItemAdapterDelegate<Classified, FeedItem, ClassifiedAdapter.ClassifiedViewHolder>() {
    /**
     * The && short-circuits, so the cast on the right is only reached once the item is known to be
     * a Classified.
     */
    override fun isForViewType(item: FeedItem, items: List<FeedItem>, position: Int): Boolean {
        return (item is Classified || item is Classified) && (item.type == 1009 || (item as Classified).type == 1008)
    }

    override fun onBindViewHolder(
        data: Classified, holder: ClassifiedViewHolder, payloads: List<Any>
    ) {
        // A non-empty payload list is a partial update: each payload is applied in list order,
        // unknown payload types are skipped, and no full bind runs.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is Like) {
                    holder.updateLike(payload)
                } else if (payload is SubPositionStateWithPosition) {
                    holder.updateSubPosition(payload)
                } else if (payload is ApplyObject) {
                    holder.updateContactVisibility((payload as ApplyObject).isApplied())
                } else if (payload is Boolean) {
                    // The Boolean's value is not read, so any Boolean payload flips the bookmark;
                    // two such payloads in one update cancel each other out.
                    holder.toggleFavorite()
                }
            }
        } else {
            holder.bind(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ClassifiedViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClassifiedViewHolder(parent.context, binding, listener, adapterListener)
    }

    /**
     * Inner so that bind can read the adapter's source.
     */
    inner class ClassifiedViewHolder(
        context: Context,
        private val binding: ProfileBinding,
        private val listener: ClassifiedListener,
        private val adapterListener: PositionProvider
    ) :
        BaseViewHolder<Classified>(context, binding.root) {
        /**
         * Set only by a non-null bind; until then, handlers that read it skip their work or pass
         * null on.
         */
        private var classified: Classified? = null
        /**
         * Starts empty and is filled by updateJobTags on each bind.
         */
        private val tagsAdapter = JobTagsAdapter(ArrayList())
        /**
         * Rebuilt on every bind by showOverflowMenu; the more button shows whichever menu was
         * built last.
         */
        private var popupMenu: PopupMenu? = null

        /**
         * Runs once per holder, so rebinding reuses the same layout manager and tag adapter; the
         * decoration-count check stops a second spacing decoration from stacking on the list.
         */
        init {
            val horizontalLayoutManager =
                NpaLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.feedList.layoutManager = horizontalLayoutManager
            if (binding.feedList.itemDecorationCount == 0) {
                binding.feedList.addItemDecoration(
                    SpacingItemDecoration2(
                        context,
                        DimenRes.jobTagSpacing,
                        DimenRes.jobTagEdgeSpacing, false, false
                    )
                )
            }

            binding.feedList.adapter = tagsAdapter
        }

        /**
         * Normalises the timestamp with DateFormatter.toMillisFraction, parses it with a six-digit
         * fraction and zone offset, and measures the date-only Period up to today. For example, a
         * date one month and three days back gives months 1 and days 3. Any exception yields null.
         * If parse returns null, the calendar keeps the current time, so the period is zero.
         */
        private fun parsePeriod(str: String): Period? {
            var period: Period? = null
            try {
                var simpleDateFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.getDefault())
                val date = simpleDateFormat.parse(DateFormatter.toMillisFraction(str))
                var calendar = GregorianCalendar()
                if (date != null) {
                    calendar.time = date
                }
                // Calendar.MONTH is zero-based and LocalDate months start at 1, hence the +1.
                val cond2 =
                    LocalDate.of(
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH] + 1,
                        calendar[Calendar.DAY_OF_MONTH]
                    )
                period = Period.between(cond2, LocalDate.now())
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLogger.log(Unit.toString())
                period = null
            }
            return period
        }

        /**
         * Runs on every bind; setting a listener again replaces the previous one, so listeners do
         * not pile up on recycled views.
         */
        private fun setClickListeners() {
            binding.headerInclude.topRow.setOnClickListener(this)
            binding.contentLayout.setOnClickListener(this)
            binding.locationText.setOnClickListener(this)
            binding.headerInclude.icon.setOnClickListener(this)
            binding.headerInclude.root.setOnClickListener(this)
            binding.headerInclude.icon.setOnClickListener(this)
            binding.headerInclude.bottomRow.setOnClickListener(this)
        }

        /**
         * Posted to run 1000 ms after the apply tap disables the top row.
         */
        private fun reenableButton() {
            binding.headerInclude.topRow.setEnabled(true)
        }

        /**
         * Branches are checked in order: open (status 1) and not applied hides the line; status -1
         * shows expiry age; applied shows application age; anything else hides it. An expired
         * listing that was also applied therefore shows the expiry text. Months count as
         * years*12+months: a period of 1 year, 2 months and 5 days prints 14 months, zero months
         * and zero days prints "today", and zero months with 12 days prints 12 days.
         */
        private fun updateJobInfo() {
            val classified = classified
            if (classified != null && !classified.isApplied && classified.status == 1) {
                binding.jobInfoText.visibility = View.GONE
            } else if (classified != null && classified.status == -1) {
                val period: Period? =
                    if (classified.expireOn != null)
                        parsePeriod(classified.expireOn!!) else null
                if (period != null) {
                    if (period !== null && period.days == 0 && period.years * 12 + period.months == 0) {
                        binding.jobInfoText.text = getContext().getString(StringRes.expiredToday)
                    } else if (period !== null && period.years * 12 + period.months >= 1) {
                        binding.jobInfoText.text = String.format(
                            getContext().getString(StringRes.expiredMonthsAgo),
                            period.years * 12 + period.months
                        )
                    } else {
                        binding.jobInfoText.text =
                            String.format(getContext().getString(StringRes.expiredDaysAgo), period.days)
                    }
                    binding.jobInfoText.setTextColor(getContext().getColor(ColorRes.expiredText))
                    binding.jobInfoText.visibility = View.VISIBLE
                } else {
                    binding.jobInfoText.visibility = View.GONE
                }
            } else if (classified != null && classified.isApplied) {
                val period: Period? =
                    if (classified.appliedOn != null) parsePeriod(classified.appliedOn!!) else null
                if (period != null) {
                    if (period !== null && period.days == 0 && period.years * 12 + period.months == 0) {
                        binding.jobInfoText.text = getContext().getString(StringRes.appliedToday)
                    } else if (period !== null && period.years * 12 + period.months >= 1) {
                        binding.jobInfoText.text = String.format(
                            getContext().getString(StringRes.appliedMonthsAgo),
                            period.years * 12 + period.months
                        )
                    } else {
                        binding.jobInfoText.text =
                            String.format(getContext().getString(StringRes.appliedDaysAgo), period.days)
                    }
                    binding.jobInfoText.setTextColor(getContext().getColor(ColorRes.appliedText))
                    binding.jobInfoText.visibility = View.VISIBLE
                } else {
                    binding.jobInfoText.visibility = View.GONE
                }
            } else {
                binding.jobInfoText.visibility = View.GONE
            }
        }

        /**
         * Only the presence of non-empty fee contents is checked; the warning view's text is not
         * set here.
         */
        private fun updateJobFeeWarning(classified: Classified) {
            val warning = classified.feeDetails?.contents

            if (warning != null && !warning.isEmpty()) {
                binding.tvJobFeeChargedWarning.visibility = View.VISIBLE
            } else {
                binding.tvJobFeeChargedWarning.visibility = View.GONE
            }
        }

        /**
         * When tags are null or empty, the list is only hidden and the tag adapter keeps its
         * previous tags.
         */
        private fun updateJobTags(classified: Classified) {
            val tags = classified.getJobTags()
            if (tags != null && !tags.isEmpty()) {
                binding.feedList.visibility = View.VISIBLE
                tagsAdapter.updateJobTags(tags)
                // Notifies positions 0 until tags.size, after updateJobTags has replaced the
                // adapter's data.
                tagsAdapter.notifyItemRangeChanged(0, tags.size)
            } else {
                binding.feedList.visibility = View.GONE
            }
        }

        /**
         * The menu is anchored to the overflow icon and passes that anchor to handleMenuItemClick.
         * The report item's title follows the feedback variant, and the item is visible only when
         * the bound classified is applied.
         */
        private fun showOverflowMenu(view: View) {
            var popupMenu = PopupMenu(getContext(), view)
            popupMenu.menuInflater.inflate(MenuRes.classifiedMenu, popupMenu.menu)
            popupMenu.setGravity(Gravity.TOP)
            popupMenu.setForceShowIcon(true)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                handleMenuItemClick(
                    view,
                    item
                )
            }
            this.popupMenu = popupMenu
            val menu = popupMenu.menu
            val menuItem = menu?.findItem(ViewIds.menuReport)

            when (NetworkStateUtils.getFeedbackVariant(getContext())) {
                TextVariant.TEXT_VARIANT_COMPLAIN -> menuItem?.setTitle(StringRes.complain)
                TextVariant.TEXT_VARIANT_REPORT -> menuItem?.setTitle(StringRes.report)
                else -> {}
            }
            menuItem?.setVisible(classified?.isApplied ?: false)
        }

        /**
         * Always returns true, so the menu treats every click as handled. Share sends event 2
         * without toggle, save sends event 1 with toggle, and report calls the listener only when
         * a classified has been bound.
         */
        private fun handleMenuItemClick(view: View, item: MenuItem): Boolean {
            val id = item.getItemId()
            val feedPost = classified
            if (id == ViewIds.menuShare) {
                dispatchAction(2, false)
            } else if (id == ViewIds.menuSave) {
                dispatchAction(1, true)
            } else if (id == ViewIds.menuReport) {
                if (feedPost != null) {
                    listener.onClassifiedViewClicked(getAbsoluteAdapterPosition(), feedPost, view)
                }
            }
            return true
        }

        /**
         * For example, if getCount() is -1 and the holder is at 5, the position is 5 and the group
         * is -1. If getCount() is 3 and the holder is at 5, the position is 3 and the group is 5.
         * The classified passed on may be null.
         */
        private fun dispatchAction(eventType: Int, isToggle: Boolean) {
            var groupPosition = -1
            val position =
                if (adapterListener.getCount() == -1) getAbsoluteAdapterPosition()
                else {
                    groupPosition = getAbsoluteAdapterPosition()
                    adapterListener.getCount()
                }
            listener.onClassifiedReplied(position, groupPosition, binding.contentLayout, classified, isToggle, eventType)
        }

        override fun onViewClicked(view: View?) {
            if (view == null) {
                return
            }
            val id = view.getId()
            if (id == ViewIds.shareButton) {
                dispatchAction(2, false)
            } else if (id == ViewIds.applyButton) {
                // Disabling the top row keeps taps in the next second from reaching it, and the
                // delayed post re-enables it.
                binding.headerInclude.topRow.setEnabled(false)
                // The main-looper Handler keeps the holder until the post runs and re-enables the
                // row after 1000 ms, even if the holder has been rebound meanwhile.
                Handler(Looper.getMainLooper()).postDelayed({ this.reenableButton() }, 1000)
                val feedPost = classified
                if (feedPost != null) {
                    // Uses getAdapterPosition here, while the other handlers use
                    // getAbsoluteAdapterPosition.
                    if (adapterListener.getCount() == -1) {
                        listener.onClassifiedClicked(getAdapterPosition(), feedPost)
                    } else {
                        listener.onClassifiedChatClicked(
                            adapterListener.getCount(),
                            getAdapterPosition(),
                            feedPost
                        )
                    }
                }
            } else if (id == ViewIds.jobCard) {
                // Passes the possibly null classified with the fixed arguments 1 and true.
                listener.onClassifiedImageClicked(
                    getAbsoluteAdapterPosition(), adapterListener.getCount(), classified,
                    1,
                    true
                )
            } else if (id == ViewIds.whatsappButton) {
                classified?.let {
                    listener.onClassifiedEdited(
                        getAbsoluteAdapterPosition(),
                        it
                    )
                }
            } else if (id == ViewIds.moreButton) {
                // Does nothing if bind never ran, since the menu is only built there.
                popupMenu?.show()
            }
        }

        /**
         * A null argument returns early and leaves the previous item and views in place. Step
         * order matters: updateContactVisibility can hide the top and bottom rows after the
         * connectivity check has shown them, and the WhatsApp row check reads the middle row's
         * visibility it sets.
         */
        public override fun bind(classified: Classified?) {
            if (classified == null) {
                return
            }
            this.classified = classified
            // Must come before the status block below, because setOnClickListener makes a view
            // clickable again.
            setClickListeners()

            updateJobFeeWarning(classified)
            binding.followingText.text = classified.jobRole ?: ""
            binding.bioText.text = classified.companyName ?: ""
            binding.nameText.text = classified.primaryDetails?.place ?: ""
            binding.postsText.text = classified.primaryDetails?.salary ?: ""
            binding.seekerProfileVerifiedTag.visibility =
                if (classified.isVerified == true) View.VISIBLE else View.GONE
            // A non-empty list always has size > 0, so the inner else is only reached through the
            // outer check.
            if (!classified.incentives.isNullOrEmpty()) {
                val size = classified.incentives!!.size
                if (size > 0) {
                    val string: String = getContext().getString(StringRes.incentivesCount, size)
                    binding.seekerProfileIncentivesDetails.visibility = View.VISIBLE
                    // The count string is set as HTML rather than plain text.
                    ShareTextBuilder.setHtmlText(binding.seekerProfileIncentivesDetails, string)
                } else {
                    binding.seekerProfileIncentivesDetails.visibility = View.GONE
                }
            } else {
                binding.seekerProfileIncentivesDetails.visibility = View.GONE
            }
            // When the flag allows it, the row title is the item's buttonText, or the default
            // apply label if that text is empty.
            if (ConnectivityUtils.isVisibleOnFeed(getContext())) {
                binding.headerInclude.title.setText(
                    if (TextUtils.isEmpty(classified.buttonText))
                        getContext().getResources().getString(StringRes.applyNow) else classified.buttonText
                )
                binding.headerInclude.topRow.visibility = View.VISIBLE
            } else {
                binding.headerInclude.topRow.visibility = View.GONE
            }
            updateJobTags(classified)
            updateContactVisibility(classified.isApplied)
            showOverflowMenu(binding.headerInclude.icon)

            if ("my_jobs" == source) {
                updateJobInfo()
            }

            var headerInclude = binding.headerInclude

            // The WhatsApp row appears only for preference 1 with a link while the middle row is
            // not shown; any other case, including no preferences, hides it.
            classified.contactPreferences?.let { contactPreferences ->
                if (contactPreferences.preference == 1) {
                    if (contactPreferences.whatsappLink != null && headerInclude.middleRow.visibility != View.VISIBLE) {
                        headerInclude.bottomRow.visibility = View.VISIBLE
                    } else {
                        headerInclude.bottomRow.visibility = View.GONE
                    }
                } else {
                    headerInclude.bottomRow.visibility = View.GONE
                }
            } ?: run {
                headerInclude.bottomRow.visibility = View.GONE
            }

            // Status -1 makes the top and bottom rows unclickable and gives them the disabled
            // background; any other status restores clickability and the enabled background.
            if (classified.status == -1) {
                binding.headerInclude.topRow.isClickable = false
                binding.headerInclude.bottomRow.isClickable = false
                binding.headerInclude.topRow.background =
                    ResourcesCompat.getDrawable(
                        getContext().getResources(),
                        DrawableRes.applyButtonDisabled,
                        null
                    )
            } else {
                binding.headerInclude.topRow.isClickable = true
                binding.headerInclude.bottomRow.isClickable = true
                binding.headerInclude.topRow.background =
                    ResourcesCompat.getDrawable(
                        getContext().getResources(),
                        DrawableRes.applyButtonEnabled,
                        null
                    )
            }


        }

        /**
         * The middle row is shown only when applied is true and the item is lead-based with no
         * custom link; that case also marks the model as applied and hides the top and bottom
         * rows. All other cases hide only the middle row and leave the top and bottom rows as they
         * were.
         */
        fun updateContactVisibility(applied: Boolean) {
            val classified = classified
            if (classified != null) {
                if (applied) {
                    if (classified.isLeadBased == true && classified.customLink.isNullOrEmpty()) {
                        classified.isApplied = true
                        binding.headerInclude.middleRow.visibility = View.VISIBLE
                        binding.headerInclude.topRow.visibility = View.GONE
                        binding.headerInclude.bottomRow.visibility = View.GONE
                    } else {
                        binding.headerInclude.middleRow.visibility = View.GONE
                    }
                } else {
                    binding.headerInclude.middleRow.visibility = View.GONE
                }
            } else {
                binding.headerInclude.middleRow.visibility = View.GONE
            }
        }

        /**
         * Flips the flag on the shared model only; no view is redrawn here.
         */
        fun toggleFavorite() {
            val classified = classified
            if (classified != null) {
                classified.isBookmarked = !classified.isBookmarked
            }
        }


    }
}

/*
 * Renders job classifieds in a feed as cards and forwards the user's taps to a
 * ClassifiedActionListener. The adapter picks the items it handles by type and creates one
 * JobViewHolder per card. A full bind fills every view from a Classified, while a partial bind
 * with payloads only refreshes the applied time or the bookmark state. Each holder keeps the
 * Classified it last bound, and its click, menu and payload handlers all act on that object. The
 * PositionProvider count decides which positions are passed to the listener.
 */
package app.classifieds

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleOwner
import app.R
import app.ads.adapter.BaseViewHolder
import app.ads.loading.ApplyObject
import app.ads.loading.BookmarkObject
import app.binding4.ChipBinding2
import app.binding4.ProductDetailBinding
import delegates.BaseDelegateAdapter
import app.feed.events.ClassifiedActionListener
import app.feed.events.DebouncedClickListener
import app.feed.events.PositionProvider
import experiments.FeedbackVariant
import app.media.NetworkStateUtils
import app.models.FeedItem
import app.premium.formatTodayDate
import app.premium.getClassifiedDate
import app.premium.isPostedToday
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.utils.PrefUtils

/**
 * Holders are inner classes, so they can read source and FTUE_POSITION, and they receive the
 * listener and position provider given here.
 */
internal class JobListAdapter(
    private val listener: ClassifiedActionListener,
    private val adapterListener: PositionProvider,
    private val source: String
) : BaseDelegateAdapter<Classified, FeedItem, JobListAdapter.JobViewHolder>() {

    /**
     * Adapter position at which the bookmark hint may be triggered during bind.
     */
    private val FTUE_POSITION = 2

    /**
     * Claims only Classified items whose type is one of the two codes below; the list and position
     * are not used.
     */
    override fun isJobItem(
        item: FeedItem,
        items: List<FeedItem>,
        position: Int
    ): Boolean =
        item is Classified &&
            (item.type == 1009 ||
            item.type == 1008)

    /**
     * An empty payload list means a full rebind. Otherwise each payload updates only its own view,
     * and the payloads are applied in order.
     */
    override fun bindWithPayloads(item: Classified, holder: JobViewHolder, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                when (payload) {
                    is ApplyObject -> holder.bindLastContacted(payload.isApplied)
                    is Boolean -> holder.toggleFavourite()
                    is BookmarkObject -> holder.setFavourite(payload.isBookmarked)
                }
            }
        } else {
            holder.bind(item)
        }
    }

    /**
     * The row is inflated with attachToParent false, because the RecyclerView attaches it later.
     */
    override fun onCreateViewHolder(parent: ViewGroup): JobViewHolder {
        val binding = ProductDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return JobViewHolder(binding, listener, adapterListener)
    }

    inner class JobViewHolder(
        binding: ProductDetailBinding,
        private val listener: ClassifiedActionListener,
        private val adapterListener: PositionProvider
    ) : BaseViewHolder<Classified, ProductDetailBinding>(binding) {

        /**
         * Set on every bindData. Handlers and payload methods do nothing or pass null while it is
         * unset.
         */
        private var classified: Classified? = null
        /**
         * Rebuilt on each bind by showOptionsMenu. Before the first bind it is null, and a tap on
         * the options button shows nothing.
         */
        private var menu: androidx.appcompat.widget.PopupMenu? = null

        /**
         * Runs on every bind and replaces the previous listeners, so no listeners pile up on a
         * reused holder.
         */
        private fun bindClickListeners() =
            with(binding) {
                primaryButton.setOnClickListener(DebouncedClickListener { v -> onCallClick(v) })
                secondaryButton.setOnClickListener(DebouncedClickListener { v -> onShareClick(v) })
                root.setOnClickListener(DebouncedClickListener { v -> onChatClick(v) })
                favoriteIcon.setOnClickListener(DebouncedClickListener { v -> onFavouriteClick(v) })
                shareIcon.setOnClickListener(DebouncedClickListener { v -> onOptionsClick(v) })
            }

        /**
         * Sharing goes through the reply path with reply type 1 and shouldOpen true.
         */
        private fun onShareClick(view: View?) {
            openContact(1, true)
        }

        /**
         * A tap anywhere on the card reports the holder position, the provider count and the bound
         * classified.
         */
        private fun onChatClick(view: View?) {
            listener.onClassifiedImageClicked(
                absoluteAdapterPosition,
                adapterListener.count,
                classified,
                1,
                true
            )
        }

        /**
         * The icon is disabled at once and re-enabled on the main thread 1000 ms later. This
         * blocks repeat taps while the change is handled.
         */
        private fun onFavouriteClick(view: View?) {
            binding.favoriteIcon.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ enableFavouriteClick() }, 1000)
            // Only the requested opposite state is sent here. The stored flag changes later, when
            // a BookmarkObject or Boolean payload arrives.
            classified?.let { classified ->
                val isBookmarked = !classified.isBookmarked
                listener.onClassifiedFavoriteChanged(
                    absoluteAdapterPosition,
                    classified,
                    isBookmarked
                )
            }
        }

        private fun enableFavouriteClick() {
            binding.favoriteIcon.isEnabled = true
        }

        private fun onOptionsClick(view: View?) {
            menu?.show()
        }

        /**
         * Uses the same 1000 ms disable window as the bookmark icon.
         */
        private fun onCallClick(view: View?) {
            binding.primaryButton.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed({ enableCallClick() }, 1000)
            classified?.let { classified ->
                if (adapterListener.count == -1) {
                    listener.onClassifiedClicked(adapterPosition, classified)
                } else {
                    listener.onClassifiedChatClicked(adapterListener.count, adapterPosition, classified)
                }
            }
        }

        private fun enableCallClick() {
            binding.primaryButton.isEnabled = true
        }

        /**
         * Called only when source is "my_jobs". Depending on the date check, it either hides every
         * contact control and shows the expired label, or the reverse.
         */
        private fun updateContactVisibility(classified: Classified) =
            with(binding) {
                run {
                    // When this branch is taken, tvLastContacted is hidden. The else branch does
                    // not show it again, so its visibility comes from the date logic in bindData.
                    if (isPostedToday(classified.expireOn)) {
                        reviewText.visibility = View.GONE
                        primaryButton.visibility = View.GONE
                        secondaryButton.visibility = View.GONE
                        shareIcon.visibility = View.GONE
                        stockText.visibility = View.VISIBLE
                    } else {
                        primaryButton.visibility = View.VISIBLE
                        secondaryButton.visibility = View.VISIBLE
                        shareIcon.visibility = View.VISIBLE
                        stockText.visibility = View.GONE
                    }
                }
            }

        private fun updateJobFee(classified: Classified) =
            with(binding.shippingText) {
                // The warning and its divider line appear only when the fee contents list is
                // non-null and non-empty.
                if (classified.feeDetails?.contents?.isNotEmpty() == true) {
                    visibility = View.VISIBLE
                    binding.footerDivider.visibility = View.VISIBLE

                    val actionIcon = ContextCompat.getDrawable(context, R.drawable.ic_rupee)
                    val iconSize = resources.getDimensionPixelSize(R.dimen.input_field_icon_size)
                    // Bounds have to be set here, because setCompoundDrawablesRelative uses the
                    // drawable's own bounds.
                    actionIcon?.setBounds(0, 0, iconSize, iconSize)

                    val tintColor = ContextCompat.getColor(context, R.color.icon_color_grey)
                    actionIcon?.let {
                        DrawableCompat.setTint(it, tintColor)
                        setCompoundDrawablesRelative(it, null, null, null)
                        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.space_size_auro)
                    }
                } else {
                    visibility = View.GONE
                    binding.footerDivider.visibility = View.GONE
                }
            }

        /**
         * Builds one chip per tag in the list order. A null or empty list hides the container.
         */
        private fun bindTags(classified: Classified) =
            with(binding) {
                val tagList = classified.getJobTags()
                // Clears the chips from the previous bind; without this, a reused holder would
                // keep adding chips.
                tagFlow.removeAllViews()
                if (tagList.isNullOrEmpty()) {
                    tagFlow.visibility = View.GONE
                } else {
                    tagFlow.visibility = View.VISIBLE
                    tagList.forEach { tag ->
                        val chipBinding = ChipBinding2.inflate(
                            LayoutInflater.from(tagFlow.context),
                            tagFlow,
                            true
                        )
                        chipBinding.root.apply {
                            text = tag.value
                            // Color.parseColor throws on a string it cannot parse, so textColor
                            // and bgColor must be colour strings such as "#RRGGBB".
                            setTextColor(Color.parseColor(tag.textColor))
                            chipBackgroundColor = ColorStateList.valueOf(Color.parseColor(tag.bgColor))
                        }
                    }
                }
            }

        /**
         * A bookmarked job gets the active icon with the brand tint. Otherwise it gets the outline
         * icon with the default foreground tint.
         */
        private fun updateFavouriteIcon(classified: Classified) =
            with(binding) {
                val (drawableRes, tintRes) =
                    if (classified.isBookmarked) {
                        R.drawable.ic_bookmarked to R.color.brand_marketplace_variant_primary
                    } else {
                        R.drawable.ic_bookmark to R.color.icon_fg
                    }

                favoriteIcon.setImageResource(drawableRes)
                favoriteIcon.setColorFilter(ContextCompat.getColor(favoriteIcon.context, tintRes))
            }

        /**
         * Builds a new popup anchored to the view on every bind and stores it in menu, where the
         * options button shows it.
         */
        private fun showOptionsMenu(view: View) {
            val optionsMenu = androidx.appcompat.widget.PopupMenu(view.context, view)
            optionsMenu.menuInflater.inflate(R.menu.report_menu, optionsMenu.menu)
            optionsMenu.gravity = Gravity.TOP
            optionsMenu.setForceShowIcon(true)
            optionsMenu.setOnMenuItemClickListener { menuItem -> onMenuItemClick(view, menuItem) }
            menu = optionsMenu
            val report: MenuItem? = optionsMenu.menu.findItem(R.id.report)
            // The report entry is retitled for the two known feedback variants. For any other
            // variant it keeps its menu title.
            val variant = NetworkStateUtils.getFeedbackVariant(view.context)
            when (variant) {
                FeedbackVariant.TEXT_VARIANT_COMPLAIN -> report?.setTitle(R.string.complain)
                FeedbackVariant.TEXT_VARIANT_REPORT -> report?.setTitle(R.string.report)
                else -> {}
            }
        }

        /**
         * Every item is reported as handled. Only the report item calls the listener, and only
         * when a classified is bound.
         */
        private fun onMenuItemClick(
            view: View,
            item: MenuItem
        ): Boolean =
            when (item.itemId) {
                R.id.report -> {
                    classified?.let { listener.onClassifiedViewClicked(absoluteAdapterPosition, it, view) }
                    true
                }
                else -> true
            }

        /**
         * Example: with count -1 and position 5 the listener gets (5, -1). With count 3 and
         * position 5 it gets (3, 5).
         */
        private fun openContact(
            replyType: Int,
            shouldOpen: Boolean
        ) {
            listener.onClassifiedReplied(
                if (adapterListener.count == -1) absoluteAdapterPosition else adapterListener.count,
                if (adapterListener.count == -1) -1 else absoluteAdapterPosition,
                binding.detailsLayout,
                classified,
                shouldOpen,
                replyType
            )
        }

        /**
         * Stores the item first, because the click and payload handlers read classified and not
         * the argument.
         */
        override fun bindData(
            data: Classified,
            lifecycleOwner: LifecycleOwner
        ) {
            classified = data
            // At the hint position, the hint runs only when the stored flag is true. The flag is
            // then set to false, so the hint fires once until the flag is set again.
            if (absoluteAdapterPosition == FTUE_POSITION) {
                val bookmarkFtueShown =
                    PrefUtils.getBooleanOrDefault(
                        binding.root.context,
                        "is_job_favourite_ftue_shown",
                        false
                    )
                if (bookmarkFtueShown) {
                    listener.onSlideChanged(binding.root, binding.favoriteIcon, binding.favoriteIcon.id)
                    PrefUtils.putBoolean(binding.root.context, "is_job_favourite_ftue_shown", false)
                }
            }
            bindClickListeners()
            with(binding) {
                // Shows jobRole unless it is null or empty, and falls back to jobCategory in that
                // case.
                nameText.text =
                    if (data.jobRole.isNullOrEmpty()) {
                        data.jobCategory
                    } else {
                        data.jobRole
                    }
                ratingText.text = data.primaryDetails?.salary
                priceText.text = data.companyName
                descriptionText.text = data.primaryDetails?.place
                // Uses the configured custom call text unless it is null or empty, in which case
                // it uses the apply string.
                primaryButton.text =
                    NetworkStateUtils.getCustomApplyText(primaryButton.context).takeIf {
                        !it.isNullOrEmpty()
                    } ?: primaryButton.resources.getString(R.string.apply)
                bindTags(data)
                updateFavouriteIcon(data)
                showOptionsMenu(shareIcon)
                updateJobFee(data)

                val daysAgo = getClassifiedDate(data)

                val date = daysAgo
                // A null date hides the label. Otherwise the date is formatted into the
                // posted_time string and the label is shown.
                date?.let {
                    reviewText.text =
                        reviewText.resources.getString(R.string.job_posted_on, it)
                    reviewText.visibility = View.VISIBLE
                    Unit
                } ?: run {
                    reviewText.visibility = View.GONE
                }

                // The contact controls are toggled only on this screen. For any other source they
                // keep the visibility they already have.
                if (source == "my_jobs") {
                    updateContactVisibility(data)
                }
            }
        }

        /**
         * A false value changes nothing, so the current label stays as it is.
         */
        fun bindLastContacted(isApplied: Boolean) {
            if (isApplied) {
                val lastContacted = formatTodayDate(classified)
                lastContacted?.let {
                    binding.reviewText.text =
                        binding.reviewText.resources.getString(R.string.job_posted_on, it)
                    binding.reviewText.visibility = View.VISIBLE
                    Unit
                } ?: run {
                    binding.reviewText.visibility = View.GONE
                }
            }
        }

        /**
         * Writes the flag into the bound Classified so that later taps read the new state, then
         * redraws the icon.
         */
        fun setFavourite(isBookmarked: Boolean) {
            classified?.let {
                it.isBookmarked = isBookmarked
                updateFavouriteIcon(it)
            }
        }

        /**
         * Flips the stored flag and redraws the icon. It does nothing if no item has been bound.
         */
        fun toggleFavourite() {
            classified?.let {
                it.isBookmarked = !it.isBookmarked
                updateFavouriteIcon(it)
            }
        }
    }
}

/*
 * Binds applicant profile cards into a RecyclerView and reports card taps and binding events to a
 * ViewListener. Rows only grow, by appending through addApplicants, which notifies just the
 * inserted range. Each ViewHolder keeps the applicant it last bound so onClick can read it later.
 * The shared clickable flag sets the look of the contact area and whether taps are wired. Styling
 * reads it only during bind, while onClick checks it again at tap time.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.PremiumStatus
import app.binding4.CardProfileBinding
import app.feed.events.ViewListener
import app.media.DateFormatter
import app.media.ImageLoader
import resources.ColorRes
import resources.DrawableRes
import resources.StringRes
import lokal.feature.jobs.datamodels.ApplicantDetails

class ApplicantsAdapter(
    private val context: Context,
    private val listener: ViewListener,
) : RecyclerView.Adapter<ApplicantsAdapter.ApplicantViewHolder>() {

    /**
     * Read at bind time for styling and listeners, and again inside onClick, so turning it off
     * also ignores taps on rows that were already wired.
     */
    var clickable = true

    private val displayList: ArrayList<ApplicantDetails> = arrayListOf()

    /**
     * Appends after the existing items. For example, with 10 rows shown and 5 added, positions 10
     * to 14 are reported as inserted.
     */
    fun addApplicants(list: List<ApplicantDetails>) {
        // The size must be taken before addAll so that the inserted range starts at the old end of
        // the list.
        val dataSize = displayList.size
        displayList.addAll(list)

        notifyItemRangeInserted(dataSize, list.size)
    }

    inner class ApplicantViewHolder(private val binding: CardProfileBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Set by bind and read by hideEmptySections and onClick. It stays null until the holder is
         * first bound.
         */
        private var data: ApplicantDetails? = null

        /**
         * Switches the first container between an enabled look with a featured icon and a greyed
         * look with a lock icon.
         */
        private fun applyClickableStyle() {
            if (clickable) {
                binding.firstContainer.background =
                    ContextCompat.getDrawable(context, DrawableRes.back_rect_stroke_d1)

                binding.labelView.setTextColor(
                    ContextCompat.getColor(context, ColorRes.colorTextPrimary)
                )

                binding.labelView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, DrawableRes.ic_featured_job),
                    null, null, null
                )

            } else {
                binding.labelView.setTextColor(
                    ContextCompat.getColor(context, ColorRes.colorDivider)
                )

                binding.firstContainer.background =
                    ContextCompat.getDrawable(context, DrawableRes.back_rect_stroke_e)

                binding.labelView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, DrawableRes.ic_locked_feature),
                    null, null, null
                )
            }
        }

        private fun hideEmptySections() {
            binding.secondDivider.visibility = View.VISIBLE
            binding.secondContainer.visibility = View.VISIBLE

            // The experience and qualification block is hidden only when both values are null or
            // empty. Either one being present returns early.
            if (!data?.experience.isNullOrEmpty() ||
                !data?.qualification.isNullOrEmpty()
            ) {
                return
            }

            binding.secondDivider.visibility = View.GONE
            binding.secondContainer.visibility = View.GONE
        }

        private fun bindExperience(experience: String?) {
            // Missing experience shows a dash. Otherwise the value is followed by a space and the
            // localized unit string.
            if (experience.isNullOrEmpty()) {
                binding.captionView.text = "-"
            } else {
                binding.captionView.text =
                    experience + " " + context.getString(StringRes.experience_unit)
            }
        }

        private fun bindLocation(appliedAt: String?, location: String?) {
            // A location gets a trailing comma and space so the time text can follow it directly.
            // For example, location Pune with time text T gives "Pune, T".
            val beforeText = if (location.isNullOrEmpty()) "" else "$location, "

            if (appliedAt == null) {
                binding.detailView.text = beforeText
            }

            val timeAgo = DateFormatter.getTimeAgoFromString(context, appliedAt)
            // An empty result from DateFormatter leaves only the location part, which is itself
            // empty when no location is set.
            if (timeAgo == "") {
                binding.detailView.text = beforeText
            } else {
                binding.detailView.text = beforeText + timeAgo
            }
        }

        private fun bindMatchRate(
            matchRate: Int?,
            matchRateString: String?
        ) {
            // A supplied label always wins. The range branches below fill in a default label only
            // when none was given, but they still set the colours.
            if (!matchRateString.isNullOrEmpty()) {
                binding.valueView.text = matchRateString
            }

            // A missing rate, or one outside 0 to 100, hides the badge entirely. Any label set
            // above stays hidden with it.
            if (matchRate == null || matchRate !in 0..100) {
                binding.valueView.visibility = View.GONE
                return
            }
            binding.valueView.visibility = View.VISIBLE

            // Only 1..20 and 21..70 get their own styles. A rate of 0 or of 71 to 100 falls to the
            // else branch; for example, 85 gets the error colours and background.
            when (matchRate) {
                in 1..20 -> {
                    if (matchRateString.isNullOrEmpty()) {
                        binding.valueView.text = context.getString(StringRes.match_label_1_to_20)
                    }
                    binding.valueView.setTextColor(
                        ContextCompat.getColor(context, ColorRes.secondary)
                    )
                    binding.valueView.background =
                        ContextCompat.getDrawable(context, DrawableRes.back_rect_solid_green50r8)
                }

                in 21..70 -> {
                    if (matchRateString.isNullOrEmpty()) {
                        binding.valueView.text = context.getString(StringRes.match_label_21_to_70)
                    }
                    binding.valueView.setTextColor(
                        ContextCompat.getColor(context, ColorRes.textColorOrange900)
                    )
                    binding.valueView.background =
                        ContextCompat.getDrawable(context, DrawableRes.back_rect_solid_orange50r8)
                }

                else -> {
                    if (matchRateString.isNullOrEmpty()) {
                        binding.valueView.text = context.getString(StringRes.match_label_other)
                    }
                    binding.valueView.setTextColor(
                        ContextCompat.getColor(context, ColorRes.colorErrorBorder)
                    )
                    binding.valueView.background =
                        ContextCompat.getDrawable(context, DrawableRes.back_rect_solid_error50r8)
                }
            }
        }

        private fun bindPremiumStatus(premiumStatus: Int?) {
            // premiumStatus is compared with the ordinal of PremiumStatus.PREMIUM, so it depends
            // on that enum's declaration order.
            binding.iconView.visibility =
                if (premiumStatus == PremiumStatus.PREMIUM.ordinal)
                    View.VISIBLE
                else
                    View.GONE

            // Only a premium row bound at adapter position 0 reports its root and icon to the
            // listener, so this callback fires for the top row alone.
            if (premiumStatus == PremiumStatus.PREMIUM.ordinal && bindingAdapterPosition == 0) {
                listener.onViewPairAligned(
                    binding.root,
                    binding.iconView,
                    binding.iconView.id
                )
            }
        }

        private fun bindProfile(hasProfile: Boolean?) {
            // A null hasProfile counts as no profile here, while onClick treats only an explicit
            // false as no profile.
            if (hasProfile == true) {
                binding.thirdContainer.visibility = View.VISIBLE
                binding.secondAvatarView.visibility = View.VISIBLE
            } else {
                binding.thirdContainer.visibility = View.GONE
                binding.secondAvatarView.visibility = View.GONE
            }

            // When cards are not clickable, the profile icon is hidden even for applicants who
            // have a profile. The third container keeps its visibility.
            if (!clickable) {
                binding.secondAvatarView.visibility = View.GONE
            }
        }

        fun bind(item: ApplicantDetails) {
            // data must be assigned before hideEmptySections runs, because that method reads the
            // stored item rather than a parameter.
            data = item

            binding.titleView.text = item.name ?: "-"
            binding.subtitleView.text = item.qualification ?: "-"

            ImageLoader.loadCenterCroppedImage(
                context,
                item.imageUrl,
                binding.avatarView,
                DrawableRes.ic_empty_user_male
            )

            bindExperience(item.experience)
            hideEmptySections()
            bindLocation(item.appliedDate, item.location)
            bindMatchRate(item.matchRate, item.matchRateString)
            bindProfile(item.hasProfile)
            applyClickableStyle()
            bindPremiumStatus(item.premiumStatus)

            // Listeners are attached only while clickable. The holder handles all three views
            // itself and tells them apart in onClick.
            if (clickable) {
                binding.root.setOnClickListener(this)
                binding.firstContainer.setOnClickListener(this)
                binding.thirdContainer.setOnClickListener(this)
            }
            // Reports each bound applicant's id to the listener through onScrolled. Rows without
            // an id report nothing.
            item.jobSeekerId?.let { listener.onScrolled(it) }

        }

        override fun onClick(v: View?) {
            if (!clickable) return

            // A tap on the card root sends false as the last argument, and a tap on the third
            // container sends true. Both need a non-null id and a hasProfile that is not false.
            data?.let { applicant ->

                if (v == binding.root &&
                    applicant.hasProfile != false &&
                    applicant.jobSeekerId != null
                ) {
                    listener.onStateChanged(
                        bindingAdapterPosition,
                        applicant.jobSeekerId!!,
                        applicant.location,
                        false
                    )
                    return
                }

                if (v == binding.thirdContainer &&
                    applicant.hasProfile != false &&
                    applicant.jobSeekerId != null
                ) {
                    listener.onStateChanged(
                        bindingAdapterPosition,
                        applicant.jobSeekerId!!,
                        applicant.location,
                        true
                    )

                    return
                }

                // The first container sends the mobile number with the id, or -1 when the id is
                // null. Taps with no number are ignored.
                if (v == binding.firstContainer &&
                    !applicant.mobileNo.isNullOrEmpty()
                ) {
                    listener.onTitleChanged(
                        bindingAdapterPosition,
                        applicant.mobileNo,
                        applicant.jobSeekerId ?: -1
                    )
                }
            }
        }
    }

    override fun getItemCount(): Int = displayList.size

    override fun onBindViewHolder(holder: ApplicantViewHolder, position: Int) {
        holder.bind(displayList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplicantViewHolder {
        return ApplicantViewHolder(
            CardProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}

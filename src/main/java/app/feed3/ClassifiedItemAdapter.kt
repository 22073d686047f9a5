/*
 * Binds classified feed entries to job cards. Each card shows the role, company, place, salary, a
 * verified tag, an incentive count, a fee warning and a horizontal row of job tags. The adapter
 * chooses which feed entries it renders, builds holders from the inflated detail layout, and sends
 * each bind either to a full rebind or to partial updates carried as payloads. Each holder keeps
 * the last bound classified, so its click handlers report that item and the current position to
 * the shared card listener.
 */
package app.feed3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.loading.SubPositionState
import app.ads.loading.SubPositionStateWithPosition
import app.binding4.DetailListBinding
import app.feed.events.ClassifiedCardListener
import app.helpers.DeviceMetadata
import app.models.FeedItem
import holders.BaseViewHolder
import ui.decoration.EdgeSpacingDecoration
import get.lokal.localjobs.R
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import jobs.adapters.JobTagsAdapter
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.posts.Like
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager

class ClassifiedItemAdapter(
    private val context: Context, private val listener: ClassifiedCardListener
) : AbsListItemAdapterDelegate<Classified, FeedItem, ClassifiedItemAdapter.ClassifiedViewHolder>() {

    /**
     * Claims an entry only when its type is 1008 or 1009 and it is not at position 0, so a type
     * 1008 entry at position 0 returns false.
     */
    override fun isForViewType(item: FeedItem, items: List<FeedItem>, position: Int): Boolean {
        return if (position == 0) false else item.type == 1008 || item.type == 1009
    }

    override fun onBindViewHolder(
        item: Classified,
        holder: ClassifiedViewHolder,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind. Otherwise only the payloads are applied, so a
        // like update leaves the rest of the card as it is, and payloads of any other type are
        // ignored.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is Like) {
                    holder.updateLike(payload)
                } else if (payload is SubPositionStateWithPosition) {
                    holder.updateSubPosition(payload as SubPositionState)
                }
            }
        } else {
            holder.bind(item)
        }
    }

    /**
     * The binding is inflated without attaching to the parent, because the recycler view attaches
     * holder roots itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ClassifiedViewHolder {
        return ClassifiedViewHolder(
            DetailListBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener
        )
    }

    inner class ClassifiedViewHolder(
        private val binding: DetailListBinding, private val listener: ClassifiedCardListener
    ) : BaseViewHolder<Classified>(context, binding.root) {
        /**
         * Set on each bind and read later by the click handlers, so clicks refer to the item now
         * shown; it is null until the first bind.
         */
        private var classified: Classified? = null
        private var tagsAdapter: JobTagsAdapter? = null

        /**
         * Runs on every bind, and each call replaces the previous click listener instead of adding
         * another.
         */
        private fun bindClickListeners() {
            binding.contentLayout.setOnClickListener {
                // The position is read when the click happens, so it reflects any moves since the
                // card was bound.
                this.listener.onClassifiedReported(bindingAdapterPosition, classified)
            }
            binding.sixthText.setOnClickListener {
                setLikeState(false)
            }
        }

        private fun updateFeeWarning(item: Classified) {
            val feeWarning = item.feeDetails?.contents
            binding.tvJobFeeChargedWarning.visibility = if (feeWarning.isNullOrEmpty()) GONE else VISIBLE
        }

        private fun bindJobTags(item: Classified) {
            val tagItems = item.getJobTags()
            // A null or empty tag list hides the whole tag row instead of showing an empty strip.
            if (!tagItems.isNullOrEmpty()) {
                binding.listView.visibility = VISIBLE
                tagsAdapter?.updateJobTags(tagItems)
                tagsAdapter?.notifyItemRangeChanged(0, tagItems.size)
            } else {
                binding.listView.visibility = GONE
            }
        }

        private fun setLikeState(isLiked: Boolean) {
            this.listener.onClassifiedCommentClicked(
                bindingAdapterPosition, binding.contentLayout, classified, isLiked
            )
        }

        private fun toggleFavourite() {
            classified?.let { it.isBookmarked = !it.isBookmarked }
        }

        override fun bind(item: Classified) {
            classified = item
            this.bindClickListeners()
            with(binding) {
                updateFeeWarning(item)
                // The section title appears only on the card at absolute adapter position 1.
                titleText.visibility = if (absoluteAdapterPosition == 1) VISIBLE else GONE
                // Missing fields become empty strings so that a recycled view never keeps text
                // from its previous item.
                fourthText.text = item.jobRole ?: ""
                secondText.text = item.companyName ?: ""
                firstText.text = item.primaryDetails?.place ?: ""
                fifthText.text = item.primaryDetails?.salary ?: ""
                // isVerified is nullable, and null counts as not verified.
                seekerProfileVerifiedTag.visibility = if (item.isVerified == true) VISIBLE else GONE
                val incentiveList = item.incentives
                if (!incentiveList.isNullOrEmpty()) {
                    if (incentiveList.size > 0) {
                        seekerProfileIncentivesDetails.visibility = VISIBLE
                        val incentiveText = context.getString(
                            R.string.incentives, incentiveList.size
                        )

                        DeviceMetadata.run { seekerProfileIncentivesDetails.setUnderlinedText(incentiveText) }
                    } else {
                        seekerProfileIncentivesDetails.visibility = GONE
                    }
                } else {
                    seekerProfileIncentivesDetails.visibility = GONE
                }
            }
            bindJobTags(item)
        }

        override fun onBindView(view: View?) {
        }

        init {
            val layoutManager = NpaLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            tagsAdapter = JobTagsAdapter(mutableListOf())
            with(binding.listView) {
                this.layoutManager = layoutManager
                // The spacing decoration is added only when the list has none, so the gaps between
                // tags never double.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        EdgeSpacingDecoration(
                            context.resources.getDimensionPixelSize(R.dimen.dp_0),
                            context.resources.getDimensionPixelSize(R.dimen.dp_8),
                            context.resources.getDimensionPixelSize(R.dimen.dp_0),
                            context.resources.getDimensionPixelSize(R.dimen.dp_0),
                            true
                        )
                    )
                }
                adapter = tagsAdapter
            }
        }
    }
}

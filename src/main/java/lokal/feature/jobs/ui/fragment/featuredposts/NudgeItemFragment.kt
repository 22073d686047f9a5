/*
 * Shows one job card page inside the swipe nudge pager, using the item and positions passed in its
 * arguments bundle. Arguments are read in onCreateView, the view binding exists only between
 * onCreateView and onDestroyView, and a tap on the card root queues a job-post click event on the
 * activity-scoped SingleClickViewModel.
 */
package lokal.feature.jobs.ui.fragment.featuredposts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding4.CardItemBinding4
import app.feed.events.NudgeClickEvent
import app.media.ImageLoader
import res.DrawableRes
import res.ViewIds
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBannerItem
import lokal.libraries.common.viewmodel.SingleClickViewModel

class NudgeItemFragment: Fragment(), View.OnClickListener {

    companion object {
        fun newInstance(args: Bundle) = NudgeItemFragment().apply {
            arguments = args
        }
    }

    private var binding: CardItemBinding4? = null
    private var item: ServiceNudgeBannerItem? = null
    private var position = 0
    private var adapterPosition = 0
    private var bannerId = 0
    /**
     * Scoped to the activity, so it is the same view model instance the host screen uses.
     */
    private val viewModel by activityViewModels<SingleClickViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing int keys read as 0 from Bundle.getInt, so a card without arguments reports
        // position 0 and banner id 0.
        arguments?.apply {
            item = getParcelable("jobs_swipe_nudge_item_extra")
            position = getInt("position")
            adapterPosition = getInt("binding_adapter_position")
            bannerId = getInt("banner_id")
        }
        binding = CardItemBinding4.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding destroyed views; bindViews must run
        // only while the view exists, because it dereferences the binding with !!.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() = binding!!.apply {
        root.setOnClickListener(this@NudgeItemFragment)
        val itemCreativesSize = item?.creatives?.size ?: 0
        // With no creatives, a null url is passed so the placeholder is shown. Otherwise the first
        // creative's thumbUrl fills both the thumbnail and the blurred icon, and a null url
        // becomes an empty string.
        if(item?.creatives.isNullOrEmpty() || itemCreativesSize == 0) {
            ImageLoader.loadImage(requireContext(), null, thumbnail, DrawableRes.imagePlaceholder)
        } else {
            ImageLoader.loadImage(context, item?.creatives!![0].thumbUrl ?: "", thumbnail, DrawableRes.imagePlaceholder)
            ImageLoader.loadBlurredImage(context, item?.creatives!![0].thumbUrl ?: "", icon, DrawableRes.imagePlaceholder)
        }
        countText.text = item?.title ?: ""
        actionText.text = item?.primaryDetails?.place?:""
        subtitleText.text = item?.companyName ?: ""
        // Uses jobRole unless it is null or empty, then falls back to jobCategory, then to an
        // empty string.
        titleText.text = if (item?.jobRole.isNullOrEmpty()) item?.jobCategory ?: "" else item?.jobRole
        shareText.text = item?.primaryDetails?.qualification?: ""
        nameText.text = item?.primaryDetails?.experience ?: ""
        footerText.text = item?.primaryDetails?.salary ?: ""
        favoriteText.text = item?.jobHours ?: ""
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            ViewIds.jobPostRoot -> {
                // The page position is sent one-based (page 0 is sent as 1), but adapterPosition
                // is sent unchanged.
                viewModel.lokalEvent.setValue(NudgeClickEvent.OnJobsPostClick(
                    position + 1,
                    adapterPosition,
                    "app://app.example/share/classifieds/articles/" + item?.id,
                    1037,
                    7,
                    bannerId,
                    item?.id
                ))
            }
        }
    }
}

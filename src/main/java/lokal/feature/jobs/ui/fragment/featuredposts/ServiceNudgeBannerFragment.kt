/*
 * Shows one nudge banner card with the banner item's title and turns a tap on the card into a
 * click event posted to a view model shared with the host activity. The banner id, the item and
 * the adapter position come from the arguments bundle attached by newInstance. They are read in
 * onCreateView before inflation, and onViewCreated then sets the title and click listener. The
 * binding exists only between onCreateView and onDestroyView.
 */
package lokal.feature.jobs.ui.fragment.featuredposts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding4.CardTextBinding as NudgeSwipeFeatureLayoutBinding
import app.feed.events.NudgeClickEvent
import lokal.libraries.common.api.datamodels.bns.banner.ServiceNudgeBannerItem
import lokal.libraries.common.viewmodel.SingleClickViewModel
import resources.ViewIds

class ServiceNudgeBannerFragment : Fragment(), View.OnClickListener {
	/**
	 * Set in onCreateView and cleared in onDestroyView, so no view is kept after the fragment's
	 * view is destroyed.
	 */
	private var binding: NudgeSwipeFeatureLayoutBinding? = null
	private var bannerItem: ServiceNudgeBannerItem? = null
	/**
	 * Stays -1 only when no arguments bundle is set; a bundle without the key gives 0 from getInt.
	 */
	private var bindingAdapterPosition: Int = -1
	private var bannerId: Int = -1

	/**
	 * Scoped to the activity, so the host and other fragments observe the same lokalEvent.
	 */
	val viewModel: SingleClickViewModel by activityViewModels()

	private fun bindViews() {
		getBinding().card.setOnClickListener(this)
		// A missing item or title shows empty text.
		getBinding().text.text = bannerItem?.title ?: ""

	}

	private fun getBinding(): NudgeSwipeFeatureLayoutBinding {
		// Throws if called outside the view lifetime.
		return binding!!
	}


	override fun onClick(v: View?) {
		when (v?.id) {
			ViewIds.card -> {
				// No event is sent when the item or its url is null.
				bannerItem?.url?.let {
					// Sends the adapter position and the next one, so position 2 sends 2 and 3,
					// with the url, both ids and fixed constants.
					viewModel.lokalEvent.value = NudgeClickEvent.OnJobsPostClick(bindingAdapterPosition, bindingAdapterPosition + 1, it, 1037, 7, bannerId, bannerItem?.id)
				}
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		arguments?.let {
			bannerId = it.getInt("banner_id")
			bannerItem = it.getParcelable("jobs_swipe_nudge_item_extra")
			bindingAdapterPosition = it.getInt("binding_adapter_position")
		}
		// Not attached here; the caller adds the returned root to the container.
		binding = NudgeSwipeFeatureLayoutBinding.inflate(inflater, container!!, false)
		return getBinding().root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindViews()

	}
	companion object {
		fun newInstance(args: Bundle): ServiceNudgeBannerFragment {
			val fragment = ServiceNudgeBannerFragment()

			fragment.arguments = args

			return fragment
		}
	}
}

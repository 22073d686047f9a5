/*
 * Shows one job Classified as a card and reports taps on it to the hosting activity. newInstance
 * attaches a Bundle that holds the Classified and a list position. onCreateView reads both and
 * inflates the binding, and only then does onViewCreated fill in the texts and images, so that
 * order must hold. Taps on the footer or the apply button post an ActionEvent to an
 * activity-scoped SingleClickViewModel, which carries the position, an action name and the
 * Classified.
 */
package jobdetails

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ads.loading.ActionEvent
import app.binding4.PromotedJobCardBinding
import app.media.ConnectivityUtils
import app.media.ImageLoader
import app.talrara.BaseFragment
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.viewmodel.SingleClickViewModel
import resources.R

class JobDetailFragment : BaseFragment(), View.OnClickListener {

    companion object Factory {

        /**
         * The arguments are set before the fragment is attached, so onCreateView can read the
         * "classified_extra" and "position" keys from them.
         */
        fun newInstance(args: Bundle): JobDetailFragment {
            val fragment = JobDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * activityViewModels scopes this to the hosting activity, so every fragment in that activity
     * shares this instance and its clickEvent.
     */
    val viewModel: SingleClickViewModel by activityViewModels()

    private var _binding: PromotedJobCardBinding? = null
    /**
     * This accessor is valid only between onCreateView and onDestroyView; reading it outside that
     * window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    private var classified: Classified? = null
    /**
     * The value stays -1 only when there are no arguments at all; if arguments exist but lack the
     * key, getInt gives 0 instead.
     */
    private var position = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.let { args ->
            classified = args.getParcelable("classified_extra")
            position = args.getInt("position")
        }
        _binding = PromotedJobCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateViews()
    }

    private fun populateViews() {
        binding.apply {
            // The fragment itself is the listener for both views, and onClick tells them apart by
            // view id.
            footerLayout.setOnClickListener(this@JobDetailFragment)
            jobApplyBtn.setOnClickListener(this@JobDetailFragment)
        }
        // With no Classified in the arguments, only the listeners are set and every view keeps its
        // layout defaults.
        classified?.let { feed ->

            context?.let {
                // Only the first creative's thumbUrl is used; a null or empty creatives list, or a
                // null thumbUrl, ends up as an empty string through the elvis below.
                val url =
                    if (feed.creatives == null || feed.creatives?.isEmpty() == true) ""
                    else feed.creatives?.get(0)?.thumbUrl
                ImageLoader.loadImage(
                    it, url ?: "",
                    binding.avatarImage, R.drawable.adi_logo_circle
                )

                // This is the same url as the avatar, loaded a second time as a blurred image into
                // logoImage.
                val blurredUrl =
                    if (feed.creatives == null || feed.creatives?.isEmpty() == true) ""
                    else feed.creatives?.get(0)?.thumbUrl
                ImageLoader.loadBlurredImage(
                    it,
                    blurredUrl ?: "",
                    binding.logoImage,
                    R.drawable.placeholder_rect
                )
            }
            binding.apply {
                subtitleText.text = feed.companyName ?: ""
                detailText.text = feed.primaryDetails?.place ?: ""
                // For example, a jobRole that is null or "" falls back to jobCategory, and when
                // both are null the title is ""; a non-empty jobRole always wins.
                titleText.text = feed.jobRole.takeIf { it.isNullOrEmpty().not() }
                    ?: feed.jobCategory ?: ""
                priceText.text = feed.primaryDetails?.qualification ?: ""
                footerText.text = feed.primaryDetails?.salary ?: ""
                // If buttonText is null or empty, the view-company string is used; when the check
                // fails, the button is GONE but keeps its click listener.
                if (ConnectivityUtils.isVisibleOnFeed(context)) {
                    jobApplyBtn.text = if (TextUtils.isEmpty(feed.buttonText))
                        context?.resources?.getString(R.string.button_view_company)
                    else
                        feed.buttonText
                    jobApplyBtn.visibility = View.VISIBLE
                } else
                    jobApplyBtn.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {

        // A null view or any other id sends no event; both branches may send a null classified.
        when (v?.id) {
            R.id.footer_layout -> {
                viewModel.clickEvent.value = ActionEvent(
                    position, "action_open_promoted_jobs", classified
                )
            }
            R.id.job_apply_btn -> {
                viewModel.clickEvent.value = ActionEvent(
                    position, "action_apply_job_call", classified
                )
            }
        }
    }
}

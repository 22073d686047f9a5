/*
 * Lets the user choose between a job-seeker row and a recruiter row, then confirm with a submit
 * button. onViewCreated calls setupViews, which loads both thumbnails, sets the titles and wires
 * the click handlers. A row tap runs selectOption, which marks that row, resets the other one and
 * records the choice in selectedOption. onContinueClick then shows a warning toast if nothing is
 * chosen; otherwise it stores the value in PreferencesStore and posts an ActionEvent through the
 * activity-scoped SingleClickViewModel. Views are reached only through binding, which exists
 * between onCreateView and onDestroyView.
 */
package app.obvaro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.ads.loading.ActionEvent
import analytics.AnalyticsEventsTracker
import app.binding3.FragmentJobsOnboardingBinding
import app.binding4.IconTextRowBinding
import app.data.PreferencesStore
import app.feed.events.DebouncedClickListener
import app.util.ImageUtils
import app.media.DebugLog
import app.media.ImageLoader
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import get.lokal.localjobs.R
import javax.inject.Inject
import lokal.libraries.common.viewmodel.SingleClickViewModel

/**
 * Helps user to select the option which best describes him.
 */
class JobsOnboardingFragment : BaseJobsFragment() {

    /**
     * SEEKER_VALUE and RECRUITER_VALUE are the exact numbers that are saved to preferences and
     * sent as metaData, so changing them changes the stored data.
     */
    companion object {
        private val TAG = JobsOnboardingFragment::class.simpleName

        /**
         * fragment instance create
         */
        fun newInstance() = JobsOnboardingFragment()

        /**
         * Value for a user who is a seeker
         */
        val SEEKER_VALUE = 1

        /**
         * Value for a user who is a recruiter
         */
        val RECRUITER_VALUE = 2

        /**
         * Tag of this fragment
         */
        fun getTag() = TAG
    }

    /**
     * Both injected fields are read from onCreate onward, so injection must be complete before
     * then or the lateinit access throws.
     */
    @Inject
    lateinit var sharedPrefHelper: PreferencesStore

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private var binding: FragmentJobsOnboardingBinding? = null

    /**
     * -1 means nothing has been chosen yet and makes onContinueClick show the warning. Each new
     * instance starts at -1.
     */
    private var selectedOption: Int = -1

    private val seekerImageUrl = "https://media.jobsapp.example/job_user_interest/job_seeker_interest_thumbnail.png"
    private val recruiterImageUrl =
        "https://media.jobsapp.example/job_user_interest/job_advertiser_interest_thumbnail.png"

    /**
     * activityViewModels scopes this to the host activity, so the clickEvent set in
     * onContinueClick is on the instance that the activity and its other fragments share.
     */
    private val viewModel by activityViewModels<SingleClickViewModel>()

    /**
     * Checking one row always unchecks the other, so at most one radio button is on. Example: a
     * seeker tap passes 1, so the advertiser row is unchecked and gets the plain outline, the
     * seeker row is checked and gets the highlighted outline, and selectedOption becomes 1. Any
     * other value changes no views but is still stored.
     */
    private fun selectOption(option: Int) {
        when (option) {
            SEEKER_VALUE -> {
                binding?.apply {
                    lytJobAdvertiserSelection?.apply {
                        radioButton.isChecked = false
                        root.background =
                            ImageUtils.getDrawable(context ?: requireContext(), R.drawable.bg_white_outline_grey_rr8)
                    }

                    lytJobSeekerSelection?.let {
                        it.radioButton.isChecked = true
                        it.root.background =
                            ImageUtils.getDrawable(context ?: requireContext(), R.drawable.bg_light_50_outline_0174d3_rr8)
                    }
                }
            }
            RECRUITER_VALUE -> {
                binding?.apply {
                    lytJobSeekerSelection?.let {
                        it.radioButton.isChecked = false
                        it.root.background =
                            ImageUtils.getDrawable(context ?: requireContext(), R.drawable.bg_white_outline_grey_rr8)
                    }

                    lytJobAdvertiserSelection?.apply {
                        radioButton.isChecked = true
                        root.background =
                            ImageUtils.getDrawable(context ?: requireContext(), R.drawable.bg_light_50_outline_0174d3_rr8)
                    }
                }
            }
        }
        selectedOption = option
    }

    /**
     * Needs binding to be set, so it runs from onViewCreated. Both thumbnails share one
     * transformation that rounds every corner by the dp_8 dimension, read in pixels.
     */
    private fun setupViews() {
        binding?.apply {
            val margin = resources.getDimension(R.dimen.dp_8)
            val transformation = GranularRoundedCorners(margin, margin, margin, margin)


            ImageLoader.loadImageWithTransform(
                context,
                seekerImageUrl,
                lytJobSeekerSelection.thumbnail,
                R.drawable.lokal_jobs_app_logo,
                transformation
            )

            ImageLoader.loadImageWithTransform(
                context,
                recruiterImageUrl,
                lytJobAdvertiserSelection.thumbnail,
                R.drawable.lokal_jobs_app_logo,
                transformation
            )

            lytJobSeekerSelection.interestTitle.text = getText(R.string.job_seeker_text)
            lytJobAdvertiserSelection.interestTitle.text = getText(R.string.job_recruiter_text)

            // action buttons
            lytJobSeekerSelection.root.setOnClickListener(DebouncedClickListener { onSeekerClick(it) })
            // The whole row root takes the tap, not only its radio button.
            lytJobAdvertiserSelection.root.setOnClickListener(DebouncedClickListener { onRecruiterClick(it) })
            submitButton.setOnClickListener(DebouncedClickListener { onContinueClick(it) })
            this.btnBack.setOnClickListener(DebouncedClickListener { onCloseClick(it) })
        }
    }

    /**
     * Repeated taps on the same row log the event again but leave the selection as it was.
     */
    private fun onSeekerClick(view: View) {
        analyticsEventsTracker.trackEvent("tap_need_job")
        selectOption(option = SEEKER_VALUE)
    }

    private fun onRecruiterClick(view: View) {
        analyticsEventsTracker.trackEvent("tap_want_to_hire")
        selectOption(option = RECRUITER_VALUE)
    }

    /**
     * Example: after a recruiter tap, 2 is written under job_onboarding_interest_value and
     * clickEvent receives an ActionEvent with action action_job_interest_selection and metaData 2.
     */
    private fun onContinueClick(view: View) {
        when {
            selectedOption == -1 -> {
                showWarning()
            }
            else -> {
                sharedPrefHelper.putInt("job_onboarding_interest_value", selectedOption)
                viewModel.clickEvent.setValue(
                    ActionEvent(
                        -1,
                        action = "action_job_interest_selection",
                        data = selectedOption
                    )
                )
            }
        }
    }

    /**
     * Ends the whole host activity, not just this fragment. It does nothing when the fragment has
     * no activity.
     */
    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    /**
     * Builds a custom toast view, an icon row with the warning background, a cancel icon tinted
     * with red_base_500 and the warning text, and passes its root to DebugLog.showViewToast. The
     * requireContext fallback throws if the fragment is detached.
     */
    private fun showWarning() {
        val viewBinding = IconTextRowBinding.inflate(LayoutInflater.from(binding?.root?.context))
        viewBinding.contentLayout.background =
            (context ?: requireContext()).getDrawable(R.drawable.rr_bg_fde7eb_o_dc2b49_8)
        viewBinding.iconImage.setImageResource(R.drawable.ic_round_cancel)
        viewBinding.iconImage.imageTintList =
            ContextCompat.getColorStateList(binding?.root?.context ?: requireContext(), R.color.red_base_500)
        // A null context gives a null message, which is shown as an empty string.
        val message = context?.resources?.getString(R.string.job_onboarding_warning_text)
        viewBinding.labelText.text = message
        DebugLog.showViewToast(binding?.root?.context ?: requireContext(), message ?: "", viewBinding.root)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventsTracker.trackScreen("job_onboarding_screen")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentJobsOnboardingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Dropping the binding releases view references while the fragment itself may outlive its
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsEventsTracker.logEvent("seeker_recruiter_screen_show")
        setupViews()
    }
}

package get.lokal.localnews.activities.classifieds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding3.JobFeedbackBinding
import injection.ThankYouReportBottomSheet
import app.feed.events.ActionHandler
import injection.FeedbackFragment
import injection.AfterCallFeedbackFragment
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.classifieds.Classified
import app.analytics4.FeedResult

/**
 * Dialog for collecting user feedback after a job-related call
 * Manages different types of feedback fragments for job interactions
 */
class JobCallFeedbackDialog : InjectableFragment(), ActionHandler {

    /**
     * View binding for the feedback dialog
     */
    private var binding: JobFeedbackBinding? = null

    /**
     * Current fragment being displayed in the dialog
     */
    private var currentFragment: Fragment? = null

    /**
     * Classified job to collect feedback for
     */
    private var classified: Classified? = null

    /**
     * Creates the view for the feedback dialog
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate view binding for the dialog
        binding = JobFeedbackBinding.inflate(inflater, container, false)

        // Extract classified job from fragment arguments
        arguments?.let { classified = it.getParcelable("classified_extra") }

        return binding?.root!!
    }

    /**
     * Clean up view binding when the view is destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Non-null access to the binding
     */
    private val b get() = binding!!

    /**
     * Sets up the view and initial feedback fragment
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure dialog listeners
        setupListeners()

        // Show initial feedback fragment
        showFragment(createFeedbackFragment(classified), false, "JobCallFeedbackFragment")
    }

    /**
     * Sets up dismiss listener for the dialog
     */
    private fun setupListeners() {
        b.dismissBottomSheet.setOnClickListener { v: View? ->
            dismissAllowingStateLoss()
        }
    }

    /**
     * Shows a feedback fragment in the dialog
     *
     * @param fragment Fragment to display
     * @param addToBackStack Whether to add to fragment back stack
     * @param tag Fragment tag for identification
     */
    private fun showFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.flCallFeedbackContainer, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Creates the experience feedback fragment for the given classified
     */
    private fun createExperienceFeedbackFragment(classified: Classified?): FeedbackFragment {
        currentFragment = FeedbackFragment.newInstance(classified)
        return currentFragment as FeedbackFragment
    }

    /**
     * Creates the call feedback fragment for the given classified
     */
    private fun createFeedbackFragment(classified: Classified?): AfterCallFeedbackFragment {
        currentFragment = AfterCallFeedbackFragment.newInstance(classified)
        return currentFragment as AfterCallFeedbackFragment
    }

    /**
     * Handles different feedback results
     *
     * @param result Result of the feedback interaction
     */
    override fun onResult(result: FeedResult?) {
        when {
            result == FeedResult.YES -> {
                // Show experience feedback fragment for positive feedback
                showFragment(
                    createExperienceFeedbackFragment(classified),
                    true,
                    "JobCallExperienceFeedbackFragment"
                )
            }

            result == FeedResult.NO -> {
                // Dismiss dialog for negative feedback
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Handles dialog closure and shows thank you dialog
     */
    override fun onClose() {
        showThankYouDialog()
        dismissAllowingStateLoss()
    }

    /**
     * Shows a thank you dialog after feedback submission
     */
    private fun showThankYouDialog() {
        ThankYouReportBottomSheet.newInstance(null, null)
            .show(
                this.parentFragmentManager,
                "ThankyouDialog"
            )
    }

    companion object
}

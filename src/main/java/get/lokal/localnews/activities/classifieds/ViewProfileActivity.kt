/*
 * Shows a job seeker's profile: the intent supplies the seeker id and classified context, the view
 * model loads the profile, and two LiveData observers drive the screen. One observer switches
 * between the shimmer, content and empty-state views by load status. The other fills the header,
 * preferences, experience, education and resume sections and logs a screen view, but only once the
 * status is SUCCESS. Clicks close the screen, retry the load, open the resume or place a call, and
 * a CALL_PHONE permission result comes back under request code 11. All analytics events share one
 * bundle built from the intent extras.
 */
package get.lokal.localnews.activities.classifieds

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsEventBuilder
import app.analytics4.PremiumStatus
import app.binding3.ViewProfileBinding
import app.media.ImageLoader
import app.media.IntentUtils
import app.navigation.Logger
import get.lokal.localjobs.R
import get.lokal.localnews.viewmodels.ViewProfileViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerEditPreferenceModel

/**
 * Also acts as the click listener for every tappable view, so onClick tells sources apart by view
 * id.
 */
class ViewProfileActivity : InjectableViewProfileActivity(), View.OnClickListener {

    private lateinit var binding: ViewProfileBinding
    private val viewModel by viewModels<ViewProfileViewModel>()
    /**
     * -1 means no seeker id arrived in the intent; loadUserPreferences checks for this value.
     */
    private var jobSeekerId: Int = -1
    /**
     * Stays null unless the intent carries classified_extra; while it is null,
     * buildAnalyticsBundle returns an empty bundle.
     */
    private var classifiedExtra: Int? = null
    /**
     * Null only when readIntentExtras returns early. Otherwise it is set even without the extra,
     * defaulting to -1.
     */
    private var classifiedId: Int? = null
    /**
     * Holds the last profile bound on screen. The resume and call handlers read it, so those taps
     * do nothing useful before the first successful load.
     */
    private var preferenceModel: JobSeekerEditPreferenceModel? = null
    override fun getScreenName() = "applicant_detail_screen"

    /**
     * Order matters here. Observers are registered first, and the extras are read before
     * loadUserPreferences so jobSeekerId is set when the request starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getAnalytics().setGroup(8)
        observeViewModel()
        readIntentExtras()
        setClickListeners()
        hideJobPrefViews()
        loadUserPreferences()
    }

    private fun observeViewModel() {
        viewModel.profileLoadStatus.observe(this) {
            it?.let { status ->
                when (status) {
                    ApiCallStatus.SUCCESS -> {
                        binding.shimmerJobSeeker.stopShimmer()
                        binding.shimmerJobSeeker.hideShimmer()
                        binding.emptyContainer.root.visibility = View.GONE
                        binding.shimmerJobSeeker.visibility = View.GONE
                        // The app bar and content are only made visible here. The LOADING branch
                        // hides the content and never shows it again.
                        binding.appbar.visibility = View.VISIBLE
                        binding.nvEditJobPrefRootLayout.visibility = View.VISIBLE
                    }
                    ApiCallStatus.LOADING -> {
                        binding.shimmerJobSeeker.visibility = View.VISIBLE
                        binding.shimmerJobSeeker.startShimmer()
                        binding.emptyContainer.root.visibility = View.GONE
                        binding.nvEditJobPrefRootLayout.visibility = View.GONE
                    }
                    else -> {
                        binding.shimmerJobSeeker.stopShimmer()
                        binding.shimmerJobSeeker.hideShimmer()
                        binding.shimmerJobSeeker.visibility = View.GONE
                        binding.emptyContainer.root.visibility = View.VISIBLE
                    }

                }
            }
        }
        viewModel.profileResponse.observe(this) {

            // Responses that arrive while the status is not SUCCESS are dropped. The view model
            // must therefore set SUCCESS before, or together with, posting the profile.
            if (viewModel.profileLoadStatus.value != ApiCallStatus.SUCCESS) return@observe

            // Binds every section from the same model and stores it in preferenceModel for later
            // click handling. A screen-view event is logged on each successful delivery.
            it?.let { it ->
                preferenceModel = it
                bindProfile(it)
                bindPreferences(it.preferences)
                bindWorkExperience(it.workExperience)
                bindEducation(it.education)
                bindResume(it.resume)
                showPremiumIcon(it.premiumStatus)
                trackProfileView()
            }
        }
    }

    private fun setClickListeners() {
        binding.editJobPrefShareLayout.tvEditJobPrefViewResume.setOnClickListener(this)
        binding.llCall.setOnClickListener(this)
        binding.emptyContainer.root.setOnClickListener(this)
        binding.edtPreferenceBackArrow.setOnClickListener(this)
    }

    private fun readIntentExtras() {
        // Any other action, or no intent at all, leaves jobSeekerId at -1, which makes
        // loadUserPreferences finish the screen.
        if (intent == null || intent.action != "com.android.localjobs.jobSeeker.action.VIEW") return

        if (intent.hasExtra("job_seeker_id_extra")) {
            jobSeekerId = intent.getIntExtra("job_seeker_id_extra", -1)
        }
        if (intent.hasExtra("classified_extra")) {
            classifiedExtra = intent.getIntExtra("classified_extra", -1)
        }
        if (intent.hasExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA")) {
            showLocation(intent.getStringExtra("com.android.localnews.localnews.LOCATION_DATA_EXTRA"))
        }
        // getIntExtra returns the default when the key is absent, so classifiedId becomes -1
        // rather than null in that case.
        classifiedId = intent.getIntExtra("classified_id_extra", -1)
    }

    /**
     * Compares against the enum constant's ordinal, so reordering PremiumStatus would change which
     * value shows the icon. A null status always hides it.
     */
    private fun showPremiumIcon(premiumStatus: Int?) {
        binding.ivGoldIcon.visibility =
            if (premiumStatus == PremiumStatus.PREMIUM.ordinal) View.VISIBLE else View.GONE
    }

    private fun bindProfile(it: JobSeekerEditPreferenceModel) {
        binding.tvEditPrefUserName.text = it.userName ?: ""
        binding.tvEditPrefUserNumber.text = it.userNumber ?: ""

        ImageLoader.loadImage(
            this,
            it.profilePic,
            binding.ivEditPrefUserImage,
            R.drawable.ic_edit_profile_avatar
        )

        // The role line is hidden when the preference job type has no value. Otherwise it prefers
        // jobRole and falls back to that job type value.
        if (it.preferences?.jobType?.value.isNullOrEmpty()) {
            binding.tvEditPrefUserJobRole.visibility = View.GONE
        } else {
            binding.tvEditPrefUserJobRole.text =
                it.jobRole ?: it.preferences?.jobType?.value ?: ""
        }
    }

    private fun bindPreferences(preferences: JobSeekerEditPreferenceModel.Preferences?) {
        preferences?.let {
            binding.tvPreferredJobTitle.text = it.preferredJob?.title ?: ""

            // One builder is reused for both lists, so it must be cleared between them. Each entry
            // gets a trailing comma, and the last one is cut off: ["Driver","Cook"] builds
            // "Driver,Cook," and shows "Driver,Cook". An empty or null list shows "".
            val builder = StringBuilder()
            it.preferredJob?.jobs?.forEach { job ->
                builder.append("$job,")
            }
            binding.tvPreferredJobValue.text = if (builder.isEmpty()) "" else
                builder.substring(0, builder.length - 1)
            binding.tvPreferredLocationTitle.text = it.preferredLocation?.title ?: ""
            builder.clear()
            it.preferredLocation?.locations?.forEach { location ->
                builder.append("$location,")
            }
            binding.tvPreferredLocationValue.text = if (builder.isEmpty()) "" else
                builder.substring(0, builder.length - 1)
            binding.tvJobTypeTitle.text = it.jobType?.title ?: ""
            binding.tvJobTypeValue.text = it.jobType?.value ?: ""
            binding.tvWorkTimeTitle.text = it.workTime?.title ?: ""
            binding.tvWorkTimeValue.text = it.workTime?.value ?: ""
            binding.tvShiftTimeTitle.text = it.shiftTimings?.title ?: ""
            binding.tvShiftTimeValue.text = it.shiftTimings?.value ?: ""
        }
    }

    /**
     * When there is no resume link, divider2 is made INVISIBLE rather than GONE, so it still takes
     * up layout space. Otherwise its text is set to the view-resume label.
     */
    private fun bindResume(resume: JobSeekerEditPreferenceModel.Resume?) {
        binding.editJobPrefShareLayout.tvEditJobPrefResume.text = resume?.title ?: ""

        if (resume?.resume.isNullOrEmpty()) {
            binding.editJobPrefShareLayout.tvEditJobPrefViewResume.visibility = View.INVISIBLE
        } else {
            binding.editJobPrefShareLayout.tvEditJobPrefViewResume.text = resources.getString(R.string.view_resume)
        }
    }

    /**
     * A null section leaves its views untouched, so they keep their layout defaults. The same
     * holds for bindPreferences and bindEducation.
     */
    private fun bindWorkExperience(experience: JobSeekerEditPreferenceModel.WorkExperience?) {
        experience?.let {
            binding.tvUserExperienceTitle.text = it.experience?.title ?: ""
            binding.tvUserExperienceValue.text = it.experience?.value ?: ""
            binding.tvPastEmployerTitle.text = it.pastEmployer?.title ?: ""
            binding.tvPastEmployerValue.text = it.pastEmployer?.value ?: ""
            binding.tvCurrentDesignationTitle.text = it.recentDesignation?.title ?: ""
            binding.tvCurrentDesignationValue.text = it.recentDesignation?.value ?: ""
            binding.tvCurrentSalaryTitle.text = it.currentSalary?.title ?: ""
            binding.tvCurrentSalaryValue.text = it.currentSalary?.value ?: ""
        }
    }

    private fun bindEducation(education: JobSeekerEditPreferenceModel.Education?) {
        education?.let {
            binding.tvEditPrefQualificationTitle.text = it.qualification?.title ?: ""
            binding.tvEditPrefQualificationValue.text = it.qualification?.value ?: ""
        }
    }

    /**
     * Fills the user_applied_from format string with the location and bolds just the inserted
     * text. For example, "Pune" found at index 12 gets bold over 12 to 16. If the formatted string
     * does not contain the location, the text is shown without bold.
     */
    private fun showLocation(location: String?) {
        binding.tvLocation.visibility = if (location.isNullOrEmpty()) View.GONE
        else View.VISIBLE

        if (!location.isNullOrEmpty()) {
            val initialLocation = getString(R.string.user_applied_from)
            val locationString = String.format(initialLocation, location)
            val startIndex = locationString.indexOf(location)
            val spannedString = SpannableString(locationString)
            if (startIndex != -1) {
                spannedString.setSpan(
                    StyleSpan(Typeface.BOLD), startIndex, startIndex + location.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            binding.tvLocation.text = spannedString
        }
    }

    /**
     * The resume and call branches record their analytics events even when nothing is opened or
     * dialled.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.edtPreferenceBackArrow -> {
                finish()
            }
            binding.emptyContainer.root.id -> {
                // Retries the same request loadUserPreferences made, reusing the jobSeekerId read
                // from the intent.
                viewModel.getUserJobPreference(jobSeekerId)
            }
            R.id.tvEditJobPrefViewResume -> {
                if (!preferenceModel?.resume?.resume.isNullOrEmpty()) {
                    IntentUtils.openUri(this, preferenceModel?.resume?.resume)
                }
                trackResumeTap()
            }
            R.id.llCall -> {
                // With the permission already granted, the call is placed at once. Otherwise a
                // request goes out under code 11, and onRequestPermissionsResult finishes the
                // action.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    if (!preferenceModel?.userNumber.isNullOrEmpty()) {
                        IntentUtils.startPhoneCall(this, "tel:${preferenceModel?.userNumber}")
                    }
                } else {
                    Logger.requestCallPermission(this, 11)
                }
                trackCallTap()
            }
        }
    }

    /**
     * Runs before any data arrives and is never reversed elsewhere, so these share-layout views
     * stay hidden for the whole screen.
     */
    private fun hideJobPrefViews() {
        binding.editJobPrefShareLayout.viewJobPrefResumeLayout.visibility = View.GONE
        binding.editJobPrefShareLayout.tvEditJobPrefShare.visibility = View.GONE
    }

    private fun loadUserPreferences() {
        // finish() only schedules the activity to close and does not return, so the method returns
        // explicitly to skip the request.
        if (jobSeekerId == -1) {
            finish()
            return
        }
        viewModel.getUserJobPreference(jobSeekerId)
    }

    private fun trackProfileView() {
        buildAnalyticsBundle().also {
            getAnalytics().trackScreenView(
                "viewed_screen_applicant_profile_details",
                it
            )
        }
    }

    private fun trackCallTap() {
        buildAnalyticsBundle().also { getAnalytics().trackEvent("tap_call", it) }
    }

    private fun trackResumeTap() {
        buildAnalyticsBundle().also {
            getAnalytics().trackEvent("tap_view_resume", it)
        }
    }

    /**
     * Returns an empty bundle when either classified value is null, so events still fire but
     * without classified or user details. The ?: -1 only satisfies the nullable type, since
     * classifiedExtra is known to be non-null in this branch.
     */
    private fun buildAnalyticsBundle(): Bundle {
        return if (classifiedId == null || classifiedExtra == null) Bundle()
        else AnalyticsEventBuilder().setClassifiedId(classifiedId.toString())
            .setClassifiedStatus(classifiedExtra ?: -1)
            .setUserId(jobSeekerId.toString())
            .build()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Android can deliver empty result arrays when a permission request is interrupted; this
        // check keeps grantResults[0] from going out of bounds.
        if (grantResults.isEmpty()) return
        when (requestCode) {
            // 11 matches the code passed to Logger.requestCallPermission in onClick.
            11 -> {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!preferenceModel?.userNumber.isNullOrEmpty()) {
                        IntentUtils.startPhoneCall(this, "tel:${preferenceModel?.userNumber}")
                    }
                } else {
                    // When the permission is refused, the number is still handed to
                    // IntentUtils.dialPhone instead of placing the call directly.
                    if (!preferenceModel?.userNumber.isNullOrEmpty()) {
                        IntentUtils.dialPhone(this, preferenceModel?.userNumber)
                    }
                }
            }
        }
    }
}

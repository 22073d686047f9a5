/*
 * Shows a job seeker's profile as a vertical list of section rows and routes taps on those rows to
 * edit screens, bottom sheets and photo capture. When the view is created it starts a performance
 * trace, builds the adapter, subscribes to three view models and calls refreshJobData. For a
 * signed-in user that starts a chain: a profile refresh, then on success a stats request, then, if
 * a profile exists, a full job-preference load. Each stage ends in refreshUiState, which rebuilds
 * every row from the current LiveData values, while loading and error statuses toggle the header
 * and footer views and stop the trace. Gallery picks and camera captures return through
 * onActivityResult, which patches the photo row in place and uploads the image.
 */
package app.inject

import adapters.ProfileSectionAdapter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEventsTracker
import app.ads.loading.SubPositionState
import app.binding4.ConstraintRecyclerBinding2
import app.component.EditNameDialogFragment
import app.dialog.ProfilePhotoDialog
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import app.feed.events.ToggleListener
import app.hilt.fragments.LanguageSwitchHostDialog
import app.jobs3.ABTestHelper
import app.jobseeker.JobPreferenceType
import app.media.DebugLog
import app.media.ImageFileHelper
import app.media.ImageFileSaver
import app.media.IntentUtils
import app.media.PermissionHelper
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import dagger.hilt.android.AndroidEntryPoint
import decoration.SpacingItemDecoration2
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject
import jobs.seeker.ui.ProfileVersion
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.viewmodel.JobSeekerEditPreferenceViewModel
import lokal.feature.jobs.viewmodel.JobsViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.contracts.datamodels.JobSeekerPreviousFormData
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.viewmodel.SingleClickViewModel
import profile.screenshot.ProfileEventHolder
import resume.ResumeAction
import values.DimenRes
import values.StringRes

/**
 * Hilt injects the lateinit fields before the fragment attaches, so onCreateView can already use
 * analyticsEventsTracker. The adapter and the photo options dialog call back into the listener
 * overrides further down.
 */
@AndroidEntryPoint
class JobProfileFragment : HiltCandidateFragment(),
    ManagerListener,
    ToggleListener,
    ProfilePhotoDialog.OptionListener {
    /**
     * Log tag for the debug messages written from onActivityResult.
     */
    private val TAG = "JobProfileFragmentV2"

    @Inject
    lateinit var abTestHelper: ABTestHelper

    @Inject
    lateinit var jobScreenHelper: ProfileEventHolder

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * Camera capture state, set together in launchCamera just before the capture activity starts
     * and read back in onActivityResult for request 5. They are written to saved instance state and
     * restored in onCreate.
     */
    private var photoPath: String? = null
    private var photoFile: File? = null
    private var photoUri: Uri? = null
    /**
     * viewModels scopes each view model to this fragment, so their LiveData values outlive
     * configuration changes while the fragment stays.
     */
    private val jobsViewModel by viewModels<JobsViewModel>()
    private val editPreferenceViewModel by viewModels<JobSeekerEditPreferenceViewModel>()
    private val singleClickViewModel by viewModels<SingleClickViewModel>()

    /**
     * Overwritten in onCreateView from the "source" argument, which leaves it null when the key is
     * absent; it stays an empty string only when there are no arguments.
     */
    private var source: String? = ""
    /**
     * Set in onCreateView; every use goes through safe calls, so view helpers do nothing until it
     * is inflated.
     */
    private var binding: ConstraintRecyclerBinding2? = null
    /**
     * Created empty in setupRecyclerView; refreshUiState and its helpers append rows in the order
     * they are called.
     */
    private var adapter: ProfileSectionAdapter? = null

    /**
     * Started in onViewCreated and stopped on whichever path ends the load: refreshUiState on
     * success, or an error branch in the observers. Several paths can call stop on the same trace.
     */
    private var performanceTrace: Trace? = null

    companion object Factory {
        /**
         * A null bundle leaves arguments null, so readSourceArgument leaves source unchanged.
         */
        fun newInstance(args: Bundle?) = JobProfileFragment().apply {
            arguments = args
        }
    }

    private fun readSourceArgument() {
        arguments?.let { source = it.getString("source") }
    }

    /**
     * Observers show the header after an error status, which makes its primary button the retry
     * path, and hide it once a stage succeeds.
     */
    private fun setHeaderVisible(isVisible: Boolean) {
        binding?.header?.root?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Toggles the footer view; observers show it while a request is LOADING and hide it when the
     * request ends.
     */
    private fun setSecondaryVisible(isVisible: Boolean) {
        binding?.footer?.root?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Toggles the list itself. It is hidden while a signed-in refresh runs and shown again by
     * refreshUiState.
     */
    private fun setFooterVisible(isVisible: Boolean) {
        binding?.list?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returns true when no personal-detail entry has a null, empty or dash-containing title, and
     * also when personalDetails.values is null. Returns false when no response has loaded.
     * Example: titles "Driver" and "-" leave one match, so false; "Driver" and "Cook" leave none,
     * so true.
     */
    private fun hasEmptyJobTitles(): Boolean {
        val data = editPreferenceViewModel.jobPreferenceResponse.value ?: return false
        // `or` evaluates both operands, but both are null-tolerant, so a null value or title does
        // not throw.
        val values = data.getPersonalDetails().personalDetails
            ?.filter { profileDetail ->
                (profileDetail.value?.title.isNullOrEmpty() or (profileDetail.value?.title?.contains(
                    "-"
                ) ?: false))
            }
        return values.isNullOrEmpty()
    }

    /**
     * True only when a response has loaded and it has at least one primary role.
     */
    private fun hasPrimaryRoles(): Boolean {
        val data = editPreferenceViewModel.jobPreferenceResponse.value
        return !data?.getPrimaryRole()?.primaryJobRoles.isNullOrEmpty()
    }

    // Data loading
    private fun refreshJobData() {
        // The "is_auth" flag picks the path: signed-in users run the network chain, others get
        // placeholder rows at once.
        val isAuth = PrefUtils.getBoolean(context, "is_auth")
        if (isAuth) {
            // The list stays hidden until the chain below ends in refreshUiState.
            setFooterVisible(false)
            jobsViewModel.requestProfileRefresh()
        } else {
            refreshUiState()
        }
    }

    /**
     * Every edit entry point logs this same event, with source naming the section that was tapped.
     */
    private fun trackEditTap(source: String) {
        analyticsEventsTracker.trackEvent(
            "tap_profile_edit",
            "my_profile_job_section",
            bundleOf("source" to source)
        )
    }

    private fun trackScreenViewed() {
        analyticsEventsTracker.trackView(
            "viewed_my_profile_section",
            "my_profile_job_section",
            bundleOf(
                "category_name_eng" to "jobs",
            )
        )
    }

    // Observations
    private fun observeViewModels() {
        // When the preference status settles, only an HTTP 200 sets the filters-applied flag; any
        // other code, errors included, passes false. The result is mirrored to
        // "is_job_seeker_profile_created" and later decides which rows refreshUiState builds.
        jobsViewModel.jobSeekerPreferenceStatus.observe(viewLifecycleOwner) { response ->
            if (response.status != ApiCallStatus.LOADING) {
                jobsViewModel.setFiltersApplied(response.statusCode == HttpURLConnection.HTTP_OK)
                PrefUtils.putBoolean(
                    context,
                    "is_job_seeker_profile_created",
                    jobsViewModel.isFiltersApplied()
                )
            }
        }

        // First stage: a successful profile refresh requests the stats. LOCAL, IDLE and null are
        // ignored, and every other status stops the trace, hides the footer and shows the header.
        jobsViewModel.jobSeekerPreferenceStatusState.observe(viewLifecycleOwner) { status ->
            when (status) {
                ApiCallStatus.SUCCESS -> jobsViewModel.requestJobProfileStats()
                ApiCallStatus.LOADING -> setSecondaryVisible(true)
                ApiCallStatus.LOCAL, ApiCallStatus.IDLE, null -> Unit
                else -> {
                    performanceTrace?.stop()
                    setSecondaryVisible(false)
                    setHeaderVisible(true)
                }
            }
        }

        // Stats request status: on success it hides both the footer and the header; error handling
        // matches the previous observer.
        jobsViewModel.jobProfileStatsState.observe(viewLifecycleOwner) { status ->
            when (status) {
                ApiCallStatus.SUCCESS -> {
                    setSecondaryVisible(false)
                    setHeaderVisible(false)
                }
                ApiCallStatus.LOADING -> setSecondaryVisible(true)
                ApiCallStatus.LOCAL, ApiCallStatus.IDLE, null -> Unit
                else -> {
                    performanceTrace?.stop()
                    setSecondaryVisible(false)
                    setHeaderVisible(true)
                }
            }
        }

        // Acts only while the stats status is SUCCESS, so values emitted while that request is
        // pending or failed are ignored. With a profile it loads the full preference for the
        // current A/B variant; without one it builds the rows immediately.
        jobsViewModel.jobProfileStatsLiveData.observe(viewLifecycleOwner) {
            if (jobsViewModel.jobProfileStatsState.value == ApiCallStatus.SUCCESS) {
                val isProfilePopulated = jobsViewModel.isFiltersApplied()
                if (isProfilePopulated) {
                    editPreferenceViewModel.getUserJobPreference(abTestHelper.getMandatoryProfileVariant().variantName)
                } else {
                    refreshUiState()
                }
            }
        }

        // LOADING is skipped here, so the footer is not shown again for this stage.
        editPreferenceViewModel.jobPreferenceLoadStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                ApiCallStatus.LOADING, null -> Unit
                ApiCallStatus.SUCCESS -> {
                    setSecondaryVisible(false)
                    setHeaderVisible(false)
                }
                else -> {
                    performanceTrace?.stop()
                    setSecondaryVisible(false)
                    setHeaderVisible(true)
                }
            }
        }

        // Rebuilds only when the load status is SUCCESS at the moment the response is emitted.
        editPreferenceViewModel.jobPreferenceResponse.observe(viewLifecycleOwner) {
            if (editPreferenceViewModel.jobPreferenceLoadStatus.value == ApiCallStatus.SUCCESS) {
                refreshUiState()
            }
        }

        // The name sheet reports its result through the shared click stream. Only the update
        // action with a non-empty String payload patches the name row, without a full rebuild.
        singleClickViewModel.clickActionEventStream.observe(viewLifecycleOwner) { clickActionEvent ->
            if (clickActionEvent?.action != null && clickActionEvent.action == "action_update_user_name_response" && clickActionEvent.data is String) {
                val name = clickActionEvent.data as String
                if (name.isNotEmpty()) {
                    updateNameItem(name)
                }
            }
        }

        // Every event from the injected holder reruns the whole load chain.
        jobScreenHelper.shareEvents.observe(viewLifecycleOwner) {
            refreshJobData()
        }
    }

    // Actions
    private fun showProfileNameEditSheet(name: String?) {
        val dialogBundle = bundleOf("job_seeker_profile_name" to name)
        val dialog = EditNameDialogFragment.newInstance(dialogBundle)
        val existingFragment =
            childFragmentManager.findFragmentByTag("JobSeekerProfileNameEditBottomSheetFragment")
        // The tag lookup prevents stacking a second visible sheet. A sheet that exists but is not
        // visible does not block a new show under the same tag.
        if (existingFragment == null || !existingFragment.isVisible) {
            dialog.show(
                childFragmentManager,
                "JobSeekerProfileNameEditBottomSheetFragment"
            )
        }
    }

    private fun showJobSectionSheet(
        caption: String, sourceName: String?
    ) {
        // This sheet is blocked whenever a fragment with the tag exists, visible or not. commitNow
        // adds it synchronously, so a second quick tap already finds it.
        if (childFragmentManager.findFragmentByTag(
                LanguageSwitchHostDialog::class.java.getSimpleName()
            ) == null
        ) {
            val bottomSheetFragment =
                LanguageSwitchHostDialog.newInstance(this, caption, sourceName)
            childFragmentManager.beginTransaction()
                .add(
                    bottomSheetFragment,
                    LanguageSwitchHostDialog::class.java.getSimpleName()
                ).commitNow()
        }
    }

    private fun showProfilePhotoOptions() {
        // Without storage permission it only requests it and returns, so the flow starts only on a
        // later tap.
        if (!PermissionHelper.hasStoragePermissions(requireContext())) {
            PermissionHelper.showStoragePermissionRequest(
                activity as AppCompatActivity, getActivity()?.getWindow()?.getDecorView(), 4, true
            )
            return
        }

        // Devices without any camera skip the options dialog and go straight to the gallery
        // chooser.
        val hasCamera =
            getContext()?.getPackageManager()?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true
        if (!hasCamera) {
            openPhotoChooser()
        } else {
            val sheet =
                childFragmentManager.findFragmentByTag(ProfilePhotoDialog::class.java.getSimpleName())
            if (sheet == null || !sheet.isVisible) {
                val dialog = ProfilePhotoDialog()
                dialog.setUseParentFragment(true)
                dialog.show(
                    childFragmentManager,
                    ProfilePhotoDialog::class.java.getSimpleName()
                )
            }
        }
    }

    private fun launchCamera() {
        // Returns quietly when the fragment is not attached.
        val context: Context = getContext() ?: return

        // Without camera permission it only requests it and returns, so capture starts only on a
        // later call.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            PermissionHelper.showCameraPermissionRequest(
                activity as AppCompatActivity, getActivity()?.getWindow()?.getDecorView(), 7, true
            )
            return
        }

        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app handles the capture intent, the method does nothing.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            // An IOException leaves photoFile null, and the block below then starts nothing.
            try {
                photoFile = ImageFileSaver.createImageFile(context)
            } catch (ex: IOException) {
            }

            if (photoFile != null) {
                // The three fields are set only once the file exists, so onActivityResult sees a
                // matching file, content URI and path.
                this.photoFile = photoFile
                // The camera app writes through a FileProvider content URI, which needs the
                // authority supplied by ImageFileSaver.
                this.photoUri = FileProvider.getUriForFile(
                    context, ImageFileSaver.getFileProviderAuthority(context), photoFile
                )
                this.photoPath = photoFile.getPath()

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                // The captured image is read back from photoUri in onActivityResult.
                startActivityForResult(takePictureIntent, 5)
            }
        }
    }

    private fun openPhotoChooser() {
        // Wraps the image picker intent in a system chooser whose title comes from a string
        // resource.
        startActivityForResult(
            Intent.createChooser(
                IntentUtils.buildImagePickerIntent(), getString(StringRes.hav_select_image_from)
            ), 4
        )
    }

    /**
     * Seeds the edit screen with current answers. Category and primary-role edits get the category
     * form data, skill edits get the skills data, and any other state, including null, gets an
     * empty object.
     */
    private fun buildPreviousFormData(jobProfileEditState: String?): JobSeekerPreviousFormData {
        val previousFormData = JobSeekerPreviousFormData()

        if (jobProfileEditState == JobPreferenceType.JOB_PRIMARY_ROLES.toString()
            || jobProfileEditState == JobPreferenceType.JOB_CATEGORY.toString()
        ) {
            previousFormData.primaryDetails = editPreferenceViewModel.getFormRequestDataForCategory()
        } else if (jobProfileEditState == JobPreferenceType.SKILLS.toString()) {
            previousFormData.primaryJobRoles = editPreferenceViewModel.getFormRequestDataForSkills()
        }
        return previousFormData
    }

    private fun openJobSectionEdit(
        isEditMode: Boolean,
        type: JobPreferenceType?,
    ) {
        // Signed-in users open the edit screen with "nudge" as its source. Others get a sheet
        // captioned by hav_job_nudge, tagged with this section's source name.
        if (PrefUtils.getBoolean(context, "is_auth")) {
            // A null type passes null both as the form state and to the edit screen, so the
            // previous data is empty.
            val previousFormData = buildPreviousFormData(type?.name)
            IntentUtils.openJobProfileEdit(
                context, "nudge", isEditMode, previousFormData, type?.name
            )
        } else {
            val title = resources.getString(StringRes.hav_job_nudge)
            showJobSectionSheet(
                title, "my_profile_job_section"
            )
        }
    }

    private fun openEditSection(type: JobPreferenceType) {
        // Redirects the request based on what is filled in. Example: a SKILLS tap while some title
        // is empty opens ABOUT_ME. With all titles set but no primary roles it opens
        // JOB_PRIMARY_ROLES, and otherwise SKILLS. PREFERENCES follows only the first rule.
        val prefType: JobPreferenceType = when (type) {
            JobPreferenceType.ABOUT_ME -> JobPreferenceType.ABOUT_ME
            JobPreferenceType.JOB_CATEGORY, JobPreferenceType.JOB_PRIMARY_ROLES, JobPreferenceType.SKILLS -> if (!hasEmptyJobTitles()) {
                JobPreferenceType.ABOUT_ME
            } else if (type == JobPreferenceType.SKILLS && !hasPrimaryRoles()) {
                JobPreferenceType.JOB_PRIMARY_ROLES
            } else {
                type
            }

            JobPreferenceType.PREFERENCES -> if (!hasEmptyJobTitles()) {
                JobPreferenceType.ABOUT_ME
            } else {
                type
            }

            else -> type
        }
        // Every redirected section opens in edit mode.
        openJobSectionEdit(true, prefType)
    }

    /**
     * Rebuilds all rows from the current view model values and is the success end of every load
     * path. Guests get an empty profile row and a status row. Signed-in users with a profile get
     * profile, status if incomplete, stats and preference sections. Signed-in users without one
     * get an unverified profile, stats and a status row.
     */
    private fun refreshUiState() {
        performanceTrace?.stop()
        setHeaderVisible(false)
        setSecondaryVisible(false)
        setFooterVisible(true)

        // Clearing first keeps repeated calls from duplicating rows.
        adapter?.clearItems()
        val isPrefValuesAvailable = PrefUtils.getBoolean(context, "is_auth")
        if (!isPrefValuesAvailable) {
            updateUserProfile(JobProfileSectionData.JobSeekerUserProfileData())
            updateJobPreferenceStatus(false, null)

        } else {
            val isPreferenceSet = jobsViewModel.isFiltersApplied()
            if (isPreferenceSet) {
                // Missing response fields fall back to an empty string or false, so the profile
                // row is added even before the preference has loaded.
                updateUserProfile(
                    JobProfileSectionData.JobSeekerUserProfileData(
                        userName = editPreferenceViewModel.jobPreferenceResponse.value?.getName() ?: "",
                        isVerified = true,
                        profilePic = editPreferenceViewModel.jobPreferenceResponse.value?.getProfilePic()
                            ?: "",
                        isProfileCreated = editPreferenceViewModel.jobPreferenceResponse.value?.getCompletionStatus()
                            ?: false
                    )
                )

                // The status row appears unless completionStatus is exactly true; a null status
                // counts as incomplete.
                if (editPreferenceViewModel.jobPreferenceResponse.value?.getCompletionStatus() != true) {
                    updateJobPreferenceStatus(
                        true,
                        editPreferenceViewModel.jobPreferenceResponse.value?.getCompletionPercentage()
                    )
                }
                updateJobStats()
                bindJobPreferences()
            } else {
                updateUserProfile(JobProfileSectionData.JobSeekerUserProfileData(isVerified = false))
                updateJobStats()
                updateJobPreferenceStatus(false, null)
            }
        }
    }

    private fun bindJobPreferences() {
        // Row order: personal details always; job category only when it has options; and, for the
        // PROFILE_V3 variant, the primary role section plus the skills section when any role
        // requires skills.
        editPreferenceViewModel.jobPreferenceResponse.value?.let { response ->
            adapter?.apply {
                addItem(response.getPersonalDetails())

                val jobRoles =
                    response.takeIf { !it.getJobCategory().jobCategory.isNullOrEmpty() }?.getJobCategory()
                if (jobRoles != null) {
                    addItem(response.getJobCategory())
                }

                if (abTestHelper.getMandatoryProfileVariant().variantName == ProfileVersion.PROFILE_V3.variantName) {
                    addItem(response.getPrimaryRole())
                    val hasSkills = response.getPrimaryRole().primaryJobRoles?.any { role ->
                        role.isSkillRequired == true
                    }
                    if (hasSkills == true) {
                        addItem(response.getPrimaryRoleAndSkill())
                    }
                }
            }

            // Runs after the rows are added, so the profile row lookup in updatePhotoItem can find
            // its position.
            response.getProfilePic()?.let { updatePhotoItem(it) }
        }
    }

    private fun updateUserProfile(item: JobProfileSectionData.JobSeekerUserProfileData) {
        adapter?.addItem(item)
    }

    private fun updateJobStats() {
        // No stats row is added while stats are null, for example on the guest path.
        val model = jobsViewModel.jobProfileStatsLiveData.value
        if (model != null) {
            adapter?.addItem(
                JobProfileSectionData.JobProfileStats(
                    bookmarked = model.bookmarked, applied = model.applied
                )
            )
        }
    }

    private fun updateNameItem(name: String) {
        // Sends a partial-change payload to the row found by findPositionOfType(0), so only that
        // field is rebound. Nothing happens when there is no adapter.
        val position = adapter?.findPositionOfType(0)
        position?.let {
            adapter?.notifyItemChanged(
                it.toInt(), SubPositionState(true, 1, name)
            )
        }
    }

    private fun updatePhotoItem(imageUri: String) {
        // Same lookup as updateNameItem, with a different payload code carrying the image URI
        // string.
        val position = adapter?.findPositionOfType(0)
        position?.let {
            adapter?.notifyItemChanged(
                it.toInt(), SubPositionState(true, 2, imageUri)
            )
        }
    }

    private fun updateJobPreferenceStatus(completed: Boolean, completePercentage: Int?) {
        adapter?.addItem(
            JobProfileSectionData.JobSeekerPreferenceStatusData(completed, completePercentage)
        )
    }

    private fun setupClickListeners() {
        // Shown after failures, the header button reruns the full load chain.
        binding?.header?.button?.setOnClickListener(
            DebouncedClickListener { refreshJobData() }
        )
    }

    private fun setupRecyclerView() {
        // Falls back to the root view's context when the fragment context is null.
        val context = context ?: binding?.root?.context
        val items = mutableListOf<JobProfileSectionData>()

        // The fragment is passed as the adapter's listener, so row taps arrive in the overrides
        // below.
        adapter = ProfileSectionAdapter(
            context, items, this, abTestHelper.getMandatoryProfileVariant()
        )
        binding?.list?.apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            this.adapter = this@JobProfileFragment.adapter
            (this.context ?: binding?.root?.context)?.let { context ->
                val spacingItemDecoration = SpacingItemDecoration2(
                    context,
                    DimenRes.space_field,
                    DimenRes.space_small,
                    true,
                    false
                )
                addItemDecoration(spacingItemDecoration)
            }
        }
    }

    // Listeners
    override fun onSearchCleared() {
        // Logs a job_role edit tap and opens JOB_PRIMARY_ROLES, subject to openEditSection's
        // redirects.
        trackEditTap("job_role")
        openEditSection(JobPreferenceType.JOB_PRIMARY_ROLES)
    }

    override fun onFilterApplied() {

    }

    override fun onSortChanged() {
        // Logs a job_skills edit tap and opens SKILLS, subject to openEditSection's redirects.
        trackEditTap("job_skills")
        openEditSection(JobPreferenceType.SKILLS)
    }

    override fun onTabChanged() {
        // Logs a personal_details edit tap; ABOUT_ME passes through openEditSection unchanged.
        trackEditTap("personal_details")
        openEditSection(JobPreferenceType.ABOUT_ME)
    }

    override fun onEnabledChanged(enabled: Boolean) {

    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Reloads whenever the fragment reports itself visible, so edits made elsewhere appear on
        // return.
        if (isVisible) {
            refreshJobData()
        }
    }

    override fun onRefreshRequested() {

    }

    override fun setLoadingState(isLoading: Boolean) {
        // true opens the saved-jobs feed and logs its tap; false does the same for applied jobs.
        val event =
            if (isLoading) "tap_saved_jobs" else "tap_applied_jobs"
        analyticsEventsTracker.trackTap(event, null)
        IntentUtils.openSavedJobFeed(context, isLoading)
    }

    override fun onStatusUpdated(isUpdated: Boolean, source: String?) {
        // Reloads only after a successful update reported by the sheet this fragment opens with
        // "my_profile_job_section" as its source.
        if (isUpdated && source != null && !TextUtils.isEmpty(source) && source == "my_profile_job_section") {
            refreshJobData()
        }
    }

    override fun onOptionsChanged() {
        // Opens ABOUT_ME directly in view mode, bypassing openEditSection's redirects.
        openJobSectionEdit(false, JobPreferenceType.ABOUT_ME)
    }

    override fun onItemSelected(item: ResumeAction?, position: Int) {

    }

    override fun onPageEnd() {
        // Opens ABOUT_ME directly in edit mode, also without redirects.
        openJobSectionEdit(true, JobPreferenceType.ABOUT_ME)
    }

    override fun onClear() {
        // Logs the tap, then starts the permission and photo-source flow.
        trackEditTap("tap_jobs_profile_image")
        showProfilePhotoOptions()
    }

    override fun onBackPressed() {
        // Logs a job_category edit tap and opens JOB_CATEGORY through the same redirects as the
        // other sections.
        trackEditTap("job_category")
        openEditSection(JobPreferenceType.JOB_CATEGORY)
    }

    override fun onQueryChanged(name: String?) {
        trackEditTap("name")
        showProfileNameEditSheet(name)
    }

    override fun onPhotoOptionSelected(type: Int) {
        // Option 0 starts the camera and option 1 the gallery chooser; other values are ignored.
        when (type) {
            0 -> launchCamera()
            1 -> openPhotoChooser()
        }
    }

    // Request 4 is the gallery picker, request 5 the camera capture
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4 -> if (resultCode == Activity.RESULT_OK) {
                // The picked URI is shown in the row at once, then converted to a file and a
                // storage item and uploaded as "profile_pic".
                val uri = data?.data
                if (uri != null) {
                    val context = context
                    if (context != null) {
                        val imageFile = ImageFileHelper.toFile(context, uri)
                        val imageUpload = ImageFileHelper.toStorageItem(context, uri)
                        val imagePath = uri.toString()
                        updatePhotoItem(imagePath)
                        editPreferenceViewModel.uploadFile(
                            imageFile, "profile_pic", imageUpload
                        )
                    }
                } else {
                    DebugLog.logDebug(TAG, "uri is null")
                }
            } else {
                DebugLog.logDebug(TAG, "result code is cancelled")
            }

            5 -> if (resultCode == Activity.RESULT_OK) {
                // Needs the state set by launchCamera; if it is missing, the user sees a
                // capture-failed toast instead.
                if (photoPath != null && photoUri != null) {
                    // This local shadows the field and holds the content URI string, not the file
                    // path, and the row displays that URI.
                    val photoPath = photoUri.toString()
                    updatePhotoItem(photoPath)
                    context?.let { context ->
                        val imageUpload =
                            ImageFileHelper.toStorageItem(context, photoUri ?: Uri.EMPTY)
                        val imageFile = ImageFileHelper.toFile(context, photoUri ?: Uri.EMPTY)
                        editPreferenceViewModel.uploadFile(
                            imageFile, "profile_pic", imageUpload
                        )
                    }
                } else {
                    DebugLog.showShortToast(context, getString(StringRes.photo_capture_failed))
                }
            } else {
                // When the camera result is not OK, the prepared file is passed to
                // addImageToGallery under a fixed album folder.
                photoFile?.let {
                    ImageFileSaver.deleteFile(
                        context, "Acme Jobs/Profile", it.name
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("photo_path")?.let {
            photoPath = it
            photoFile = File(it)
        }
        savedInstanceState?.getString("photo_uri")?.let { photoUri = Uri.parse(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photo_path", photoPath)
        outState.putString("photo_uri", photoUri?.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = ConstraintRecyclerBinding2.inflate(inflater, container, false)
        analyticsEventsTracker.trackScreen("jobs_profile")
        // Reading the argument here makes source available before onViewCreated starts the load.
        readSourceArgument()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The trace starts before setup, so it covers building the list. setupRecyclerView must
        // run before refreshJobData, because refreshUiState adds rows through an adapter that
        // would otherwise be null, and the rows would be dropped.
        trackScreenViewed()
        performanceTrace = FirebasePerformance.getInstance().newTrace(
            "job_seeker_profile_screen_load"
        )
        performanceTrace?.start()
        setupClickListeners()
        setupRecyclerView()
        observeViewModels()
        refreshJobData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

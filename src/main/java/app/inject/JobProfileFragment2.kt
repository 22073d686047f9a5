/*
 * Shows a job seeker's own profile as a list of section rows that is rebuilt whenever profile data
 * reloads. Loading is a chain: reloadProfile asks JobsViewModel for a refresh, the stats observer
 * then either requests preferences from JobSeekerEditPreferenceViewModel or renders at once, and
 * showProfileState clears the adapter and adds rows in a fixed order. Status observers switch the
 * loading footer and the error header with its retry button. The fragment also picks or captures a
 * profile photo and uploads it, runs resume actions through ResumeActionHelper, shares a profile
 * card and opens edit screens by section.
 */
package app.inject

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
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
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import profile.screenshot.ProfileEventHolder
import profile.screenshot.ResumeActionHelper
import profile.screenshot.ResumeUiState
import profile.screenshot.bindDetails
import profile.screenshot.bindScreenshot
import profile.screenshot.buildSummary
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import jobs.seeker.ui.ProfileVersion
import app.feed.events.DebouncedClickListener
import app.feed.events.ManagerListener
import app.feed.events.ToggleListener
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlin.math.abs
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerIncompleteField
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileUiModel
import lokal.feature.jobs.ui.activity.SeekerDocumentsAndAssetsActivity
import lokal.feature.jobs.viewmodel.JobSeekerEditPreferenceViewModel
import lokal.feature.jobs.viewmodel.JobsViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.contracts.datamodels.JobSeekerPreviousFormData
import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.viewmodel.SingleClickViewModel
import adapters.ProfileSectionAdapter
import app.ads.loading.SubPositionState as ProfileUpdatePayload
import jobs.adapters.JobSeekerIncompleteFieldAdapter
import app.media.DebugLog
import app.media.ImageFileHelper
import app.media.ImageFileSaver
import app.media.ImageLoader
import app.media.IntentUtils
import app.media.PermissionHelper
import app.media.ShareIntents
import analytics.AnalyticsEventsTracker
import so.DimenRes
import so.DrawableRes
import so.StringRes
import app.component.SimpleTitleDialog
import app.jobs3.ABTestHelper
import decoration.SpacingItemDecoration2
import app.ui.sheets.ActionSheet
import app.ui.sheets.CameraGalleryPickerSheet
import app.hilt.fragments.LanguageSwitchHostDialog
import app.jobseeker.JobPreferenceType
import resume.ResumeAction
import app.binding4.CollapsingHeaderBinding
import app.binding4.ProfileDetailsBinding2

/**
 * Receives row callbacks from ProfileSectionAdapter through ManagerListener and ToggleListener,
 * and maps each one to a section edit, an image pick, a feed or a resume action.
 */
class JobProfileFragment2 : ViewModelBaseFragment(), ManagerListener, ToggleListener {

    /**
     * Set in onCreateView. Every use is null-safe, so calls made when no view exists do nothing.
     */
    private var binding: CollapsingHeaderBinding? = null
    /**
     * Built in setupRecyclerView. Rows added before that call are dropped silently by the safe
     * calls.
     */
    private var recyclerAdapter: ProfileSectionAdapter? = null

    /**
     * Started in onViewCreated. It is stopped when content or an error is first shown, and again
     * in onDestroyView if the screen closes before that.
     */
    private var screenLoadTrace: Trace? = null
    /**
     * Started for every resume action in onItemSelected. It is stopped when ResumeActionHelper
     * emits a state, when the action sheet is cancelled, or in onDestroyView.
     */
    private var uploadTrace: Trace? = null

    /**
     * The camera branch of onActivityResult gets no image data back, so startCameraCapture stores
     * the target file, its content URI and its path here for that branch to read.
     */
    private var currentPhotoPath: String? = null
    private var currentPhotoFile: File? = null
    private var currentPhotoUri: Uri? = null

    /**
     * Used only as the log tag for the debug messages in onActivityResult.
     */
    private val TAG = "JobProfileFragmentV3"

    // event source of job profile screen
    private var source: String? = ""

    /**
     * Supplies the refresh status, profile stats and the filters-applied flag that picks which
     * kind of profile is rendered.
     */
    private val jobsViewModel: JobsViewModel by viewModels()
    private val jobPreferenceViewModel: JobSeekerEditPreferenceViewModel by viewModels()
    private val singleClickViewModel: SingleClickViewModel by viewModels()

    /**
     * Its profileRefreshEvent and profileReloadEvent both trigger reloadProfile.
     */
    @Inject
    lateinit var jobScreenHelper: ProfileEventHolder

    /**
     * The profile variant from here is passed to the adapter and to the preference request, and
     * decides whether category and role rows are added.
     */
    @Inject
    lateinit var abTestHelper: ABTestHelper

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /**
     * This is lateinit because it needs the fragment itself. It must be built before
     * observeViewModels reads its state.
     */
    private lateinit var resumeActionHelper: ResumeActionHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The screen view is tracked and the source argument is read here, so both happen once per
        // view creation, before the setup in onViewCreated.
        binding = CollapsingHeaderBinding.inflate(inflater, container, false)
        analyticsEventsTracker.trackScreenView("jobs_profile")
        readSourceArgument()
        return binding?.root
    }

    /**
     * This stops both traces in case the view goes away while a load or an upload is still being
     * measured.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        screenLoadTrace?.stop()
        uploadTrace?.stop()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before observeViewModels, which observes resumeActionHelper.state. Reading the
        // lateinit property earlier would throw.
        resumeActionHelper = ResumeActionHelper(this)

        screenLoadTrace = FirebasePerformance.getInstance().newTrace("job_seeker_profile_screen_load")
        screenLoadTrace?.start()

        trackProfileViewed()
        setClickListeners()
        setupAppBar()
        // The adapter must exist before observers and reloadProfile start adding rows, or those
        // rows are lost.
        setupRecyclerView()
        observeViewModels()
        reloadProfile()
    }

    /**
     * All observers use viewLifecycleOwner, so they detach with the view and are attached again
     * each time the view is recreated.
     */
    private fun observeViewModels() {
        // Only a finished call is used. A 200 status code marks the profile as created, and any
        // other code, for example 404, clears the flag. The result is also saved to preferences
        // for use outside this screen.
        jobsViewModel.jobSeekerPreferenceStatus.observe(viewLifecycleOwner) { statusData ->
            if(statusData.status != ApiCallStatus.LOADING) {
                jobsViewModel.setFiltersApplied(statusData.statusCode == 200)
                PrefUtils.putBoolean(
                    context,
                    "is_job_seeker_profile_created",
                    jobsViewModel.isFiltersApplied()
                )
            }
        }

        // A SUCCESS status here leads on to loadPromotedJobs. A failure ends the load trace and
        // shows the error header.
        jobsViewModel.jobSeekerPreferenceStatusState.observe(viewLifecycleOwner) { status ->
            status?.let {
                when (it) {
                    ApiCallStatus.LOCAL,
                    ApiCallStatus.IDLE -> {}

                    ApiCallStatus.LOADING -> setSecondaryVisible(true)

                    ApiCallStatus.SUCCESS -> {
                        jobsViewModel.requestJobProfileStats()
                    }

                    else -> {
                        screenLoadTrace?.stop()
                        setSecondaryVisible(false)
                        setHeaderVisible(true)
                    }
                }
            }
        }

        // This drives the main loading state. LOADING shows the footer. SUCCESS hides the footer
        // and header and waits for the stats observer to render. Any other status shows the
        // header, whose button retries.
        jobsViewModel.jobProfileStatsState.observe(viewLifecycleOwner) { status ->
            status?.let {
                when (it) {
                    ApiCallStatus.LOCAL,
                    ApiCallStatus.IDLE -> {}

                    ApiCallStatus.LOADING -> setSecondaryVisible(true)

                    ApiCallStatus.SUCCESS -> {
                        setSecondaryVisible(false)
                        setHeaderVisible(false)
                    }

                    else -> {
                        screenLoadTrace?.stop()
                        setSecondaryVisible(false)
                        setHeaderVisible(true)
                    }
                }
            }
        }

        // Stats are acted on only after a successful refresh, so stats emitted on their own are
        // ignored. If the profile was created, rendering waits for preferences. Otherwise it
        // renders at once.
        jobsViewModel.jobProfileStatsLiveData.observe(viewLifecycleOwner) {
            // The variant name is sent with the preference request.
            if (jobsViewModel.jobProfileStatsState.value == ApiCallStatus.SUCCESS) {
                if (jobsViewModel.isFiltersApplied()) {
                    jobPreferenceViewModel.getUserJobPreference(abTestHelper.getMandatoryProfileVariant().variantName)
                } else {
                    showProfileState()
                }
            }
        }

        // LOADING is ignored here because the footer is already shown by the refresh status.
        jobPreferenceViewModel.jobPreferenceLoadStatus.observe(viewLifecycleOwner){
            it?.let{
                when(it){
                    ApiCallStatus.LOADING -> {}

                    ApiCallStatus.SUCCESS ->{
                        setSecondaryVisible(false)
                        setHeaderVisible(false)
                    }

                    else -> {
                        screenLoadTrace?.stop()
                        setSecondaryVisible(false)
                        setHeaderVisible(true)
                    }
                }
            }
        }

        // A response is rendered only while the load status is SUCCESS, so a stale value kept from
        // an earlier load does not redraw the list.
        jobPreferenceViewModel.jobPreferenceResponse.observe(viewLifecycleOwner) {
            if (jobPreferenceViewModel.jobPreferenceLoadStatus.value == ApiCallStatus.SUCCESS) {
                showProfileState()
            }
        }

        // Only an "action_update_user_name_response" event whose data is a non-empty String
        // updates the name row. Null actions, other actions and other data types are ignored.
        singleClickViewModel.clickActionEventStream.observe(viewLifecycleOwner) { actionEvent ->
            if (actionEvent?.action == null) return@observe
            if (actionEvent.action == "action_update_user_name_response" && actionEvent.data is String) {
                if ((actionEvent.data as String).isNotEmpty())
                    updateUserName(actionEvent.data as String)
            }
        }

        jobScreenHelper.shareEvents.observe(viewLifecycleOwner) {
            reloadProfile()
        }

        // The state is passed on with !!, so this observer assumes ResumeActionHelper never posts
        // null.
        resumeActionHelper.getStateValue().observe(viewLifecycleOwner) { state ->
            uploadTrace?.stop()
            handleResumeResult(state!!)
        }

        jobScreenHelper.closeEvents.observe(viewLifecycleOwner) {
            reloadProfile()
        }
    }

    /**
     * Opens the edit screen in its first mode (true) at ABOUT_ME, with no analytics event.
     */
    override fun onPageEnd() {
        openSectionEdit(true, JobPreferenceType.ABOUT_ME)
    }

    override fun onTabChanged() {
        trackEditTap("personal_details")
        navigateToSection(JobPreferenceType.ABOUT_ME)
    }

    /**
     * Despite its name, this callback logs a "job_category" edit tap and routes to the job
     * category section.
     */
    override fun onBackPressed() {
        trackEditTap("job_category")
        navigateToSection(JobPreferenceType.JOB_CATEGORY)
    }

    /**
     * The query value is ignored. It always routes to ABOUT_ME after logging a "name" tap.
     */
    override fun onQueryChanged(query: String?) {
        trackEditTap("name")
        navigateToSection(JobPreferenceType.ABOUT_ME)
    }

    override fun onEnabledChanged(enabled: Boolean) {
    }

    /**
     * Reloads only for a true status tagged "my_profile_job_section", the same source that
     * openSectionEdit passes to the login sheet. Any other tag, or a false status, is ignored.
     */
    override fun onStatusUpdated(status: Boolean, tag: String?) {
        if (status && tag != null && !TextUtils.isEmpty(tag)) {
            if (tag == "my_profile_job_section")
                reloadProfile()
        }
    }

    /**
     * The flag picks both the event name and the feed. For example, true logs "tap_saved_jobs" and
     * opens the feed with true, while false logs "tap_applied_jobs".
     */
    override fun setLoadingState(isUpdate: Boolean) {
        analyticsEventsTracker.trackEvent(
            if (isUpdate)
                "tap_saved_jobs"
            else
                "tap_applied_jobs"
        )
        IntentUtils.openSavedJobFeed(context, isUpdate)
    }

    /**
     * Opens the edit screen with the false flag at the default ABOUT_ME section.
     */
    override fun onOptionsChanged() {
        openSectionEdit(false)
    }

    /* ---------------- Navigation helpers ---------------- */

    private fun navigateToSection(type: JobPreferenceType) {

        // Resolves the section to open from the tapped type. For example, SKILLS with
        // isProfileIncomplete true and no categories goes to JOB_PRIMARY_ROLES, while SKILLS with
        // isProfileIncomplete false goes to ABOUT_ME.
        val targetType = when (type) {
            JobPreferenceType.ABOUT_ME ->
                JobPreferenceType.ABOUT_ME

            // PREFERENCES is opened only when isProfileIncomplete is true. Otherwise the user is
            // sent to ABOUT_ME.
            JobPreferenceType.PREFERENCES -> {
                if (isProfileIncomplete())
                    JobPreferenceType.PREFERENCES
                else
                    JobPreferenceType.ABOUT_ME
            }

            // These three types keep their own section only when isProfileIncomplete is true.
            // Otherwise they fall back to ABOUT_ME.
            JobPreferenceType.JOB_CATEGORY,
            JobPreferenceType.JOB_PRIMARY_ROLES,
            JobPreferenceType.SKILLS -> {

                if (isProfileIncomplete()) {

                    when {
                        type == JobPreferenceType.SKILLS && !hasJobRoles() ->
                            JobPreferenceType.JOB_PRIMARY_ROLES

                        else ->
                            type
                    }

                } else {
                    JobPreferenceType.ABOUT_ME
                }
            }

            else -> type
        }

        openSectionEdit(true, targetType)
    }

    /**
     * Returns false when no preference response is loaded. It also returns false when the personal
     * details list lacks either an "experience" or a "qualification" field key. It returns true
     * when both keys are present, or when the list itself is null.
     */
    private fun isProfileIncomplete(): Boolean {
        val data =
            jobPreferenceViewModel.jobPreferenceResponse.value
                ?: return false

        val personalSection =
            data.getPersonalDetails().personalDetails

        // The comparison with false means a null list passes both checks and gives true.
        if (personalSection?.any { it.fieldKey == "experience" } == false) return false
        if (personalSection?.any { it.fieldKey == "qualification" } == false) return false

        return true
    }

    /**
     * True only when a preference response exists and its job category list is not null or empty.
     * The isSelected flags are not checked here.
     */
    private fun hasJobRoles(): Boolean {
        val data =
            jobPreferenceViewModel.jobPreferenceResponse.value
                ?: return false

        val categories =
            data.getJobCategory().jobCategory

        if (categories.isNullOrEmpty()) return false

        return true
    }

    /* ---------------- Data load ---------------- */
    private fun reloadProfile() {
        // Logged-in users get the list hidden while a network refresh starts. Guests get the
        // offline layout straight away, with no request.
        if (PrefUtils.getBoolean(
                context,
                "is_auth"
            )
        ) {
            setRecyclerVisible(false)
            jobsViewModel.requestProfileRefresh()
        } else {
            showProfileState()
        }
    }

    /**
     * Clearing the adapter first makes repeated calls rebuild the list instead of adding duplicate
     * rows. Rows appear in the order they are added below.
     */
    private fun showProfileState() {
        screenLoadTrace?.stop()
        setHeaderVisible(false)
        setSecondaryVisible(false)
        setRecyclerVisible(true)
        recyclerAdapter?.clearItems()

        //non logged in user
        if (!PrefUtils.getBoolean(
                context,
                "is_auth"
            )
        ) {
            // A guest gets an empty user row plus a status row for a profile that is not yet
            // created.
            binding?.fab?.root?.visibility = View.VISIBLE
            addUserDetails(JobProfileSectionData.JobSeekerUserProfileData())
            onPreferenceStatus(false, null)

            //logged in with profile created
        } else if (jobsViewModel.isFiltersApplied()) {
            // Missing response values fall back to an empty name, an empty picture URL and
            // non-premium.
            addUserDetails(
                JobProfileSectionData.JobSeekerUserProfileData(
                    userName = jobPreferenceViewModel.jobPreferenceResponse.value?.getName()
                        ?: "",
                    profilePic = jobPreferenceViewModel.jobPreferenceResponse.value?.getProfilePic()
                        ?: "",
                    isVerified = true
                )
            )

            // The completion status row is skipped only when isPremium is exactly true. A null
            // value still shows it.
            if (jobPreferenceViewModel.jobPreferenceResponse.value?.isPremium() != true) {
                onPreferenceStatus(
                    true,
                    jobPreferenceViewModel.jobPreferenceResponse.value?.getCompletionPercentage()
                )
            }
            binding?.fab?.root?.visibility = View.VISIBLE
            bindHeader()
            bindStats()
            bindJobSections()
            bindIncompleteFields()
            bindPreferenceDetails()
            bindDocumentsAndAssets()
            bindExtraSection()

            //logged in but profile not created
        } else {
            // A logged-in user without a created profile sees the stats row, then a non-user
            // details row and a not-created status row.
            binding?.fab?.root?.visibility = View.VISIBLE
            bindStats()
            addUserDetails(JobProfileSectionData.JobSeekerUserProfileData(isVerified = false))
            onPreferenceStatus(false, null)
        }
    }

    /**
     * Falls back to the root view's context when the fragment has no context.
     */
    private fun setupRecyclerView() {
        val context = context ?: binding?.root?.context
        recyclerAdapter = ProfileSectionAdapter(context,ArrayList(),this, abTestHelper.getMandatoryProfileVariant())

        binding?.list?.apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            adapter = recyclerAdapter
            // Existing decorations are removed first so repeated setup does not stack the spacing.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(
                SpacingItemDecoration2(
                    this.context, DimenRes.profile_list_spacing,
                    DimenRes.default_spacing,
                    true,
                    true
                )
            )
        }
    }

    /**
     * The debounced retry button reloads the whole profile.
     */
    private fun setClickListeners() {
        binding?.header?.button?.setOnClickListener(DebouncedClickListener {
            reloadProfile()
        })
    }

    /**
     * When fully collapsed, the list gets a plain white background. For example, an offset of -300
     * with a scroll range of 300 counts as collapsed. At any other offset the list gets the
     * rounded drawable.
     */
    private fun setupAppBar() {
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                // The drawable is cleared before the colour is set.
                binding?.list?.setBackgroundResource(0)
                binding?.list?.setBackgroundColor(Color.WHITE)
            } else {
                binding?.list?.setBackgroundResource(
                    DrawableRes.bg_profile_list)
            }
        })
    }

    /**
     * Fills the header card from the preference response and loads the picture only if a URL is
     * present.
     */
    private fun bindHeader() {
        val section =
            jobPreferenceViewModel.jobPreferenceResponse.value
                ?: return
        binding?.fab?.bindUserDetails(section)
        section.getProfilePic()?.let { loadProfileImage(it) }
    }

    /**
     * Each missing field shows the not_available string. Note the field-to-view pairing: the
     * qualification text goes into actionIconView.
     */
    private fun ProfileDetailsBinding2.bindUserDetails(item: JobSeekerProfileUiModel) {
        captionView.text = item.getName() ?: requireContext().getString(StringRes.not_available)
        subtitleView.text = item.getPhoneNumber() ?: requireContext().getString(StringRes.not_available)
        valueView.text = item.getExperience() ?: requireContext().getString(StringRes.not_available)
        nameView.text = item.getQualification() ?: requireContext().getString(StringRes.not_available)
        setProfileDetailsClickListeners(this)
    }

    /**
     * Wires the header card: the container shares the profile, the icon opens the image picker,
     * and the name edits personal details.
     */
    private fun setProfileDetailsClickListeners(binding: ProfileDetailsBinding2) {
        binding.apply {
            // The share tap is tracked even when there is no response to share.
            containerLayout.setOnClickListener {
                trackShareProfile()
                val section = jobPreferenceViewModel.jobPreferenceResponse.value
                    ?: return@setOnClickListener
                this@JobProfileFragment2.binding?.let { screenBinding ->
                    screenBinding.bindScreenshot(requireContext(), section)
                }
                // The screen's share layout is filled by prepareShareProfile and then captured as
                // a screenshot. After the share call, the card is bound again with the same
                // section.
                ShareIntents.shareViewAsImage(
                    requireActivity(),
                    this@JobProfileFragment2.binding?.banner?.root,
                    buildSummary(),
                    false
                )
                this@JobProfileFragment2.binding?.banner?.let { shareBinding ->
                    shareBinding.bindDetails(section)
                }
            }
            iconView.setOnClickListener {
                onClear()
            }
            // Passes the current caption text, but onQueryChanged ignores it.
            actionIconView.setOnClickListener {
                onQueryChanged(this@JobProfileFragment2.binding?.fab?.captionView?.text.toString())
            }
        }
    }

    /**
     * Skipped when there are no cached stats, so no stats row is added.
     */
    private fun bindStats() {
        val cachedStatData = jobsViewModel.jobProfileStatsLiveData.value ?: return
        recyclerAdapter?.addItem(
            JobProfileSectionData.JobProfileStats(
                bookmarked = cachedStatData.bookmarked,
                applied = cachedStatData.applied
            )
        )
    }

    /**
     * Personal details are always added. Preferences are added only when their list is non-empty.
     */
    private fun bindJobSections() {
        val section =
            jobPreferenceViewModel.jobPreferenceResponse.value
                ?: return

        recyclerAdapter?.let { adapter ->
            adapter.addItem(section.getPersonalDetails())

            if (!section.getPreferencesDetails().preferredJobTypes.isNullOrEmpty())
                adapter.addItem(section.getPreferencesDetails())

            // Category rows exist only in the PROFILE_V3 variant. The role and skill row also
            // needs at least one category with a non-empty role list.
            if (abTestHelper.getMandatoryProfileVariant().variantName == ProfileVersion.PROFILE_V3.variantName) {
                adapter.addItem(section.getJobCategory())

                if (section.getJobCategory().jobCategory?.any { !it.value.isNullOrEmpty() } == true) {
                    adapter.addItem(section.getPrimaryRoleAndSkill())
                }
            }
        }

        // The picture is loaded again here, after bindHeader has already loaded it.
        section.getProfilePic()?.let {
            loadProfileImage(it)
        }
    }

    /**
     * Fills the horizontal incomplete-fields strip in the screen layout, not in the main list.
     */
    private fun bindIncompleteFields() {

        val section =
            jobPreferenceViewModel.jobPreferenceResponse.value
                ?: return


        // Any missing response, layout, field object or list returns early and leaves the strip's
        // current visibility unchanged. Only an empty list hides it.
        val footerBinding = binding?.toolbarContent ?: return

        val incompleteData: JobSeekerIncompleteField = section.getIncompleteFields() ?: return

        val fields =
            incompleteData.incompleteFields ?: return

        if (fields.isEmpty()) {
            footerBinding.root.visibility = View.GONE
            return
        }

        footerBinding.root.visibility = View.VISIBLE

        footerBinding.captionText.text = incompleteData.title ?: getString(StringRes.incomplete_profile_title)

        // captionText holds the field chips, and each rebind replaces its spacing decoration.
        val fieldRecycler = footerBinding.listView

        fieldRecycler.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(
                SpacingItemDecoration2(
                    context,
                    DimenRes.default_spacing,
                    DimenRes.incomplete_fields_spacing,
                    true,
                    false
                )
            )

            adapter = sectionAdapter
        }

        sectionAdapter?.setItems(fields)
    }

    /**
     * Created with the fragment, so the same adapter is reattached each time the strip is bound. A
     * tapped chip's redirection id is matched against JobPreferenceType values.
     */
    private var sectionAdapter: JobSeekerIncompleteFieldAdapter? =
        JobSeekerIncompleteFieldAdapter { item ->
            val redirectionId = item.redirectionId ?: return@JobSeekerIncompleteFieldAdapter
            // An id that is missing, or that matches no type, makes the tap do nothing.
            val type = JobPreferenceType.entries.firstOrNull { it.value == redirectionId }
                ?: return@JobSeekerIncompleteFieldAdapter
            // The resume chip starts the upload flow with index -1. The documents chip opens the
            // documents screen. Every other type goes through navigateToSection.
            when (type) {
                JobPreferenceType.RESUME_SCREEN -> {
                    onItemSelected(ResumeAction.UPLOAD, -1)
                }
                JobPreferenceType.DOCUMENTS_AND_ASSETS -> {
                    onFilterApplied()
                }
                else -> navigateToSection(type)
            }
        }

    /**
     * Shows the placeholder while loading the image into the header avatar.
     */
    private fun loadProfileImage(url: String) {
        ImageLoader.loadUriImage(
            requireContext(),
            Uri.parse(url),
            DrawableRes.ic_profile_placeholder,
            binding?.fab?.avatarView
        )
    }

    /**
     * Without storage permission, this asks for it and returns without opening a picker, so the
     * user has to tap again after granting.
     */
    private fun showImagePickerDialog() {
        if (!PermissionHelper.hasStoragePermissions(requireContext())) {
            PermissionHelper.showStoragePermissionRequest(
                activity as AppCompatActivity,
                activity?.window?.decorView,
                4,
                true
            )
            return
        }

        // Devices without any camera skip the choice sheet and open the gallery chooser directly.
        val hasCamera =
            context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true

        if (!hasCamera) {
            openFileChooser()
            return
        }

        val fragmentManager = childFragmentManager

        // The sheet is shown only when none is already attached, so a quick double tap does not
        // stack two sheets.
        if (fragmentManager.findFragmentByTag(CameraGalleryPickerSheet.getTag()) == null) {
            CameraGalleryPickerSheet.newInstance { option ->
                when (option) {
                    "camera_option" ->
                        startCameraCapture()

                    "gallery_option" ->
                        openFileChooser()
                }
            }.show(childFragmentManager, CameraGalleryPickerSheet::class.java.simpleName)
        }
    }

    /**
     * Request code 4 is matched by the gallery branch of onActivityResult.
     */
    private fun openFileChooser() {
        startActivityForResult(
            Intent.createChooser(IntentUtils.buildImagePickerIntent(), getString(StringRes.select_image)),
            4
        )
    }

    /**
     * Signed-in users go to the profile editor with form data prefilled for the target section.
     * Others get a login sheet tagged so that onStatusUpdated reloads after success.
     */
    private fun openSectionEdit(bool: Boolean, edit: JobPreferenceType? = JobPreferenceType.ABOUT_ME) {

        if (PrefUtils.getBoolean(
                context,
                "is_auth"
            )
        ) {
            IntentUtils.openJobProfileEdit(
                context,
                "nudge",
                bool,
                prepopulateJobProfileSubObjects(edit?.name),
                edit?.name
            )
        } else {
            val message = resources.getString(StringRes.login_required_message)
            showInfoSheet(message, "my_profile_job_section")
        }
    }

    /**
     * Category, roles and preferences sections get category form data. Skills gets role form data.
     * Every other section gets an empty form object.
     */
    private fun prepopulateJobProfileSubObjects(jobProfileEditState: String?): JobSeekerPreviousFormData {

        val jobSeekerPreviousFormData = JobSeekerPreviousFormData()

        if (jobProfileEditState == JobPreferenceType.JOB_PRIMARY_ROLES.toString()
            || jobProfileEditState == JobPreferenceType.PREFERENCES.toString()
            || jobProfileEditState == JobPreferenceType.JOB_CATEGORY.toString()
        ) {
            jobSeekerPreviousFormData.primaryDetails =
                jobPreferenceViewModel.getFormRequestDataForCategory()
        } else if (jobProfileEditState == JobPreferenceType.SKILLS.toString())
            jobSeekerPreviousFormData.primaryJobRoles =
                jobPreferenceViewModel.getFormRequestDataForSkills()

        return jobSeekerPreviousFormData
    }

    /**
     * Returns if the fragment is detached. Without camera permission, this requests it and returns
     * without launching the camera.
     */
    private fun startCameraCapture() {

        val context = context ?: return

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            PermissionHelper.showCameraPermissionRequest(
                activity as AppCompatActivity,
                activity?.window?.decorView,
                7,
                true
            )
            return
        }

        val takePictureIntent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Does nothing when no app can handle image capture.
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {

            // If the image file cannot be created, the IOException gives null and the camera is
            // not launched.
            val photoFile: File? = try {
                ImageFileSaver.createImageFile(context)
            } catch (_: IOException) {
                null
            }

            // The file, its FileProvider URI and its path are saved before launch, because the
            // result for request code 5 is read back from these fields.
            photoFile?.let {
                currentPhotoFile = it
                currentPhotoUri = FileProvider.getUriForFile(
                    context,
                    ImageFileSaver.getFileProviderAuthority(context),
                    it
                )
                currentPhotoPath = it.path

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri)
                startActivityForResult(takePictureIntent, 5)
            }
        }
    }

    /**
     * Request code 4 is a gallery pick and 5 is a camera capture. Any other code is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uri = data?.data

                    if (uri != null) {
                        val context = context
                        if (context != null) {
                            val imageFile = ImageFileHelper.toFile(context, uri)
                            val mimeType = ImageFileHelper.toStorageItem(context, uri)
                            val tempUri = uri.toString()
                            // The avatar shows the picked image straight away, before the upload
                            // finishes.
                            loadProfileImage(tempUri)
                            jobPreferenceViewModel.uploadFile(
                                imageFile,
                                "profile_pic",
                                mimeType
                            )
                        }

                    } else {
                        DebugLog.logDebug(TAG, "uri is null")
                    }
                } else {
                    DebugLog.logDebug(TAG, "result code is cancelled")
                }
            }

            // On success, this uses the URI saved by startCameraCapture and needs both the path
            // and the URI set. On cancel, it deletes the file created before launch.
            5 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (currentPhotoPath != null && currentPhotoUri != null) {
                        loadProfileImage(currentPhotoUri.toString())

                        val context = context
                        if (context != null) {
                            // Uri.EMPTY is used only to satisfy the types, because the null check
                            // above already holds.
                            val mimeType = ImageFileHelper.toStorageItem(context, currentPhotoUri ?: Uri.EMPTY)
                            val imageFile = ImageFileHelper.toFile(context, currentPhotoUri ?: Uri.EMPTY)

                            jobPreferenceViewModel.uploadFile(
                                imageFile,
                                "profile_pic",
                                mimeType
                            )
                        }
                    } else {
                        DebugLog.showShortToast(context, getString(StringRes.image_capture_failed))
                    }
                } else {
                    currentPhotoFile?.let {
                        ImageFileSaver.deleteFile(context, "Sample Jobs/Profile", it.name)
                    }
                }
            }
        }
    }

    /**
     * A partial update with a payload lets the adapter refresh just that row instead of rebinding
     * it fully. Nothing happens if the row is not in the list.
     */
    private fun updateUserName(name: String) {
        // position of the user details section
        val index = recyclerAdapter?.findPositionOfType(0)

        if (index != null) {
            val event = ProfileUpdatePayload(
                true,
                1,
                name
            )
            recyclerAdapter?.notifyItemChanged(index, event)
        }
    }

    override fun onSortChanged() {
        trackEditTap("job_skills")
        navigateToSection(JobPreferenceType.SKILLS)
    }

    override fun onSearchCleared() {
        trackEditTap("job_role")
        navigateToSection(JobPreferenceType.JOB_PRIMARY_ROLES)
    }

    override fun onClear() {
        trackEditTap("tap_jobs_profile_image")
        showImagePickerDialog()
    }

    /**
     * The documents screen is started from the host activity, so its result for code 2 goes to the
     * activity, not to this fragment's onActivityResult.
     */
    override fun onFilterApplied() {
        trackEditTap("documents_and_assets_screen")
        val intent =
            Intent(context, SeekerDocumentsAndAssetsActivity::class.java)
        activity?.startActivityForResult(intent, 2)
    }

    override fun onRefreshRequested() {
        trackEditTap("preference")
        navigateToSection(JobPreferenceType.PREFERENCES)
    }

    /**
     * The upload trace starts for every action, deletes included, and is stopped when
     * ResumeActionHelper reports a state.
     */
    override fun onItemSelected(item: ResumeAction?, index: Int) {
        uploadTrace = FirebasePerformance.getInstance().newTrace("seeker_resume_upload_trace")
        uploadTrace?.start()

        when (item) {
            ResumeAction.DELETE -> {
                val fragmentManager = childFragmentManager

                val existing = fragmentManager
                    .findFragmentByTag(SimpleTitleDialog.TAG)

                // A new confirmation dialog opens only when none exists or the existing one is
                // hidden. The action runs only if the user confirms.
                if (existing == null || !existing.isVisible) {
                    val dialog = SimpleTitleDialog.newInstance(
                        getString(StringRes.delete_resume_confirmation),
                        onConfirmAction = { onResumeAction(item); resumeActionHelper.start(item, index) },
                        onSecondaryAction = { }
                    )
                    dialog.show(
                        childFragmentManager,
                        SimpleTitleDialog.TAG
                    )
                }
            }

            else -> {
                // Uploads and updates first log a tap. The action sheet then runs the action on
                // confirm or stops the trace on cancel.
                trackResumeUploadEvent(item)
                ActionSheet.newInstance(
                    { item?.let { resumeActionHelper.start(it, index) } },
                    { uploadTrace?.stop() }
                )
                .show(childFragmentManager, ActionSheet.getTag())
            }
        }
    }

    /**
     * Does nothing unless the resume row is in the list. Otherwise it logs the outcome and hands
     * the state to that row as a payload.
     */
    private fun handleResumeResult(state: ResumeUiState) {
        // position of the resume section
        recyclerAdapter?.findPositionOfType(10)
            ?.let {
                trackResumeEvent(state)
                recyclerAdapter?.notifyItemChanged(it, state)

                // A finished delete or upload changes the profile, so the whole screen reloads.
                if (state is ResumeUiState.ResumeDeletedState || state is ResumeUiState.ResumeUploadedState) {
                    reloadProfile()
                }
            }
    }

    /**
     * Only delete and upload outcomes produce an event. Other states map to an empty name and are
     * not sent.
     */
    private fun trackResumeEvent(state: ResumeUiState) {
        val data = bundleOf(
            "category_name_eng" to "jobs"
        )
        val resumeEvent = when (state) {
            is ResumeUiState.ResumeDeletedState -> "resume_removed_successfully"
            is ResumeUiState.ResumeUploadedState -> "resume_uploaded_successfully"
            else -> ""
        }

        if (resumeEvent != "")
            analyticsEventsTracker.trackUxEvent(resumeEvent, "edit_profile_screen", data)
    }

    private fun trackShareProfile(){
        analyticsEventsTracker.trackTapEvent("share_profile", "edit_profile_screen", null)
    }

    /**
     * Every edit tap shares one event name, and the tapped area is passed as its source parameter.
     */
    private fun trackEditTap(source: String){
        analyticsEventsTracker.trackTapEvent("tap_profile_edit", "my_profile_job_section",bundleOf("source" to source))
    }

    /**
     * Maps the chosen resume action to its tap event, and a null action to an empty name.
     */
    fun getResumeActionHelper(): ResumeActionHelper = resumeActionHelper

    // A confirmed resume action is logged (tap_remove_resume for a delete) before it runs.
    fun onResumeAction(action: ResumeAction) = trackResumeUploadEvent(action)

    private fun trackResumeUploadEvent(action: ResumeAction?) {
        val resumeEvent = when (action) {
            ResumeAction.UPLOAD -> "tap_upload_resume"
            ResumeAction.UPDATE -> "tap_update_resume"
            ResumeAction.DELETE -> "tap_remove_resume"
            null -> ""
        }
        val data = bundleOf("category_name_eng" to "jobs")
        analyticsEventsTracker.trackTapEvent(resumeEvent, "edit_profile_screen", data)
    }

    private fun trackProfileViewed(){
        analyticsEventsTracker.trackViewEvent("viewed_my_profile_section","my_profile_job_section",bundleOf("category_name_eng" to "jobs"))
    }

    /* ---------------- Header / Images ---------------- */

    private fun setHeaderVisible(visible: Boolean){
        // The header holds the error view with the retry button. It is shown on failed loads and
        // hidden once content shows.
        binding?.header?.root?.isVisible = visible
    }

    /**
     * The footer is the loading indicator, shown while a status is LOADING.
     */
    private fun setSecondaryVisible(visible: Boolean){
        binding?.footer?.root?.isVisible = visible
    }

    private fun setRecyclerVisible(visible: Boolean){
        binding?.list?.isVisible = visible
    }

    /**
     * Each time the screen becomes visible again, the whole profile reloads.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if(visible) {
            reloadProfile()
        }
    }

    private fun addUserDetails(data: JobProfileSectionData.JobSeekerUserProfileData) {
        recyclerAdapter?.addItem(data)
    }

    private fun bindPreferenceDetails() {
        val section =
            jobPreferenceViewModel.jobPreferenceResponse.value
                ?: return

        // A non-empty preferences row is already added by bindJobSections.
        if (!section.getPreferencesDetails().preferredJobTypes.isNullOrEmpty()) return

        recyclerAdapter?.addItem(
            section.getPreferencesDetails()
        )
    }

    /**
     * The completion value may be null, as it is for guests and for profiles not yet created.
     */
    private fun onPreferenceStatus(isCreated: Boolean, completionStatus: Int?) {
        recyclerAdapter?.addItem(
            JobProfileSectionData.JobSeekerPreferenceStatusData(
                isCreated,
                completionStatus
            )
        )
    }

    private fun bindDocumentsAndAssets() {
        val section =
            jobPreferenceViewModel.jobPreferenceResponse.value
                ?: return

        recyclerAdapter?.addItem(
            JobProfileSectionData.JobProfileDocsAndAssets(
                assets = section.getDocsAndAssets().assets,
                documents = section.getDocsAndAssets().documents
            )
        )
    }


    /**
     * Overwrites the default empty string. A bundle without "source" leaves it null.
     */
    private fun readSourceArgument() {
        arguments?.let { bundle ->
            source = bundle.getString("source")
        }
    }

    /**
     * The documents row is added only when its data list is not null.
     */
    private fun bindExtraSection() {
        val data = jobPreferenceViewModel.jobPreferenceResponse.value ?: return

        if(data.getResume().resume != null) {
            recyclerAdapter?.addItem(data.getResume())
        }
    }

    /**
     * Arguments are set before the fragment is attached, so readSourceArgument finds them in
     * onCreateView.
     */
    companion object Factory {
        fun newInstance(args: Bundle?): JobProfileFragment2 {
            val fragment = JobProfileFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Adds the login sheet as a child fragment. The tag check stops repeated taps from stacking
     * sheets.
     */
    private fun showInfoSheet(message: String, source: String) {
        val fragmentManager = childFragmentManager

        if (fragmentManager
                .findFragmentByTag(LanguageSwitchHostDialog::class.java.simpleName) == null) {

            val infoSheet =
                LanguageSwitchHostDialog.newInstance(this, message, source)
            fragmentManager
                .beginTransaction()
                .add(infoSheet, LanguageSwitchHostDialog::class.java.simpleName)
                .commit()
        }
    }
}

/*
 * Shows a job seeker's profile and preferences, and lets the user change the profile photo, share
 * the profile, open the resume and jump to the edit screens. onCreate inflates the binding and
 * asks the view model for the preference data for the resolved profile variant. For the view
 * action it also reads the classified from the intent and wires the click handler and the upload
 * observer. A new photo comes from the camera or the gallery, and both paths end in
 * onActivityResult, which previews the image and hands the file to the view model for upload; the
 * upload result is shown as a toast. Permission requests use the same request codes as the actions
 * that asked for them, so a grant resumes that action.
 */
package get.lokal.localnews.classifiedservice.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import app.analytics2.AnalyticsEventBuilder
import com.google.android.material.snackbar.Snackbar
import app.dialog.ProfilePhotoDialog
import get.lokal.localjobs.R
import java.io.File
import java.io.IOException
import javax.inject.Inject
import app.analytics4.BundleKeys
import app.analytics4.PremiumStatus
import app.analytics4.SeekerPreferenceStatus
import app.jobseeker.JobPreferenceType
import app.jobseeker.JobSeekerScreen
import lokal.feature.jobs.datamodels.jobSeeker.JobSeekerProfileUiModel
import lokal.feature.jobs.viewmodel.JobSeekerEditPreferenceViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerEditPreferenceModel
import lokal.libraries.common.utils.ViewUtils
import app.media.ImageFileHelper
import app.media.ImageFileSaver
import app.media.ImageLoader
import app.media.IntentUtils
import app.navigation.ClassifiedShareUtils
import app.navigation.IntentFactory
import app.navigation.Logger
import app.navigation.ProfileVersionResolver
import app.premium.PremiumLauncher
import app.jobseeker.SeekerPreferenceManager
import analytics.AnalyticsEventsTracker
import app.binding3.JobSeekerEditPreferenceBinding

/**
 * Acts as its own click listener for every tappable view and as the option listener for the photo
 * dialog, so all user actions pass through onClick and onPhotoOptionSelected.
 */
class JobSeekerEditPreferenceActivity : JobSeekerEditPreferenceInjectingActivity(),
    View.OnClickListener, ProfilePhotoDialog.OptionListener {

    /**
     * Read for the resume link, plan packages and premium status, always through safe calls. A
     * null model counts as no resume, no packages and not premium.
     */
    private var preferenceModel: JobSeekerEditPreferenceModel? = null
    /**
     * The three capture fields are set together in openCamera just before the camera starts. They
     * are read in onActivityResult for request code 5 to preview and upload the shot.
     */
    private var imagePath: String? = null
    private var imageFile: File? = null
    private var imageUri : Uri? = null
    /**
     * Non-null only when the intent had the view action and carried the extra. When it is set,
     * opening an edit screen finishes this activity, and Done records the profile as fully filled.
     */
    private var classified: Classified? = null
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private lateinit var binding: JobSeekerEditPreferenceBinding
    private val TAG = "JobSeekerEditPreference"

    private val viewModel: JobSeekerEditPreferenceViewModel by viewModels()

    private fun observeFileUploadStatus() {
        // Each emission shows a toast. Only an exact true counts as success, so false and null
        // both show the failure message.
        viewModel.fileUploadStatus.observe(this) {
            val isSuccess = it == true
            if (isSuccess) {
                Logger.showToast(this, resources.getString(R.string.comm_post_success_dialog_text))
            } else {
                Logger.showToast(this, resources.getString(R.string.matrimony_docs_upload_failed_toast))
            }
        }
    }

    private fun openCamera() {
        // Without camera permission, the request goes out with code 7. On a grant,
        // onRequestPermissionsResult calls openCamera again, so the method is re-entered from the
        // start rather than continued.
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Logger.requestCameraPermission(
                this,
                window.decorView,
                7,
                true
            )
        } else {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // When no app can handle the capture intent, the tap does nothing.
            if (intent.resolveActivity(packageManager) != null) {
                var file: File? = null
                try {
                    // If creating the file throws, file stays null and the camera is not started.
                    file = ImageFileSaver.createImageFile(this)
                } catch (ex: IOException) {
                    // no file, so no photo is taken
                }
                if (file != null) {
                    imageFile = file
                    // The FileProvider URI is passed as EXTRA_OUTPUT so that the camera writes
                    // into this file. The result branch reads the image from the stored URI, not
                    // from the result intent.
                    imageUri = FileProvider.getUriForFile(this,ImageFileSaver.getFileProviderAuthority(this),file)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    imagePath = file.path
                    // Request code 5 routes the result to the camera branch of onActivityResult.
                    startActivityForResult(intent, 5)
                }
            }
        }

    }

    private fun finishIfHasClassified(){
        // Closing this screen after an edit screen opens applies only when a classified was passed
        // in; otherwise this screen stays open underneath.
        if (classified!=null){
            finish()
        }
    }

    private fun init() {

        setupWindow()
        observeJobPreference()
        // The same fetch is repeated by the empty-state button in onClick.
        viewModel.getUserJobPreference(
                ProfileVersionResolver.getJobSeekerMandatoryProfileVariant(this).variantName
            )

        trackProfileViewed()


    }

    private fun observeJobPreference() {
        // The load status switches between the shimmer, the profile and the empty state whose button retries.
        viewModel.jobPreferenceLoadStatus.observe(this) { status ->
            binding.shimmerJobSeeker.visibility = if (status == ApiCallStatus.LOADING) View.VISIBLE else View.GONE
            binding.nvEditJobPrefRootLayout.visibility = if (status == ApiCallStatus.SUCCESS) View.VISIBLE else View.GONE
            binding.emptyContainer.root.visibility =
                if (status == ApiCallStatus.SUCCESS || status == ApiCallStatus.LOADING) View.GONE else View.VISIBLE
        }
        viewModel.jobPreferenceResponse.observe(this) { profile -> profile?.let { bindProfile(it) } }
    }

    /** Shows the loaded profile; its resume and premium state are kept for the resume and premium taps. */
    private fun bindProfile(profile: JobSeekerProfileUiModel) {
        val resume = profile.getResume().resume
        preferenceModel = JobSeekerEditPreferenceModel(userName = profile.getName(),
            premiumStatus = if (profile.isPremium() == true) PremiumStatus.PREMIUM.ordinal else null,
            resume = JobSeekerEditPreferenceModel.Resume(resume?.title, resume?.resumeUrl))
        binding.tvEditPrefUserName.text = profile.getName().orEmpty()
        binding.tvEditPrefUserNumber.text = profile.getPhoneNumber().orEmpty()
        ImageLoader.loadImage(this, profile.getProfilePic(), binding.ivEditPrefUserImage, R.drawable.ic_edit_profile_avatar)
        // Each personal detail fills the row of its field.
        val rows = mapOf(
            "qualification" to (binding.tvEditPrefQualificationTitle to binding.tvEditPrefQualificationValue),
            "experience" to (binding.tvUserExperienceTitle to binding.tvUserExperienceValue),
            "job_type" to (binding.tvJobTypeTitle to binding.tvJobTypeValue),
            "work_time" to (binding.tvWorkTimeTitle to binding.tvWorkTimeValue),
            "shift_timing" to (binding.tvShiftTimeTitle to binding.tvShiftTimeValue),
            "past_employer" to (binding.tvPastEmployerTitle to binding.tvPastEmployerValue),
            "recent_designation" to (binding.tvCurrentDesignationTitle to binding.tvCurrentDesignationValue),
            "salary" to (binding.tvCurrentSalaryTitle to binding.tvCurrentSalaryValue),
        )
        profile.getPersonalDetails().personalDetails?.forEach { detail ->
            rows[detail.fieldKey]?.let { (title, value) ->
                title.text = detail.title.orEmpty()
                value.text = detail.value?.title.orEmpty()
            }
        }
        // The chosen job categories, and their roles
        val categories = profile.getJobCategory().jobCategory
        binding.tvPreferredJobValue.text = categories?.keys?.joinToString(", ").orEmpty()
        binding.tvPreferredJobRoleValue.text = categories?.values?.flatMap { it.orEmpty() }?.joinToString(", ").orEmpty()
        binding.editJobPrefShareLayout.tvEditJobPrefResume.text = resume?.title.orEmpty()
    }

    private fun readClassifiedFromIntent() {
        if (intent != null) {
            // Only this action reads the classified and wires the upload observer and click
            // listeners, so the binding must already be inflated when this runs.
            if ("com.android.localjobs.JobSeekerEditPreference.action.VIEW" == intent.action) {
                classified = intent?.getParcelableExtra<Classified>("classified_extra")
                observeFileUploadStatus()
                setClickListeners()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first, before init tracks the profile view.
        analyticsEventsTracker.setScreenName("jobs_profile")

        // The binding is inflated before init and readClassifiedFromIntent because
        // setClickListeners dereferences it. Touching the lateinit field earlier would throw.
        binding = JobSeekerEditPreferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        delegate.requestWindowFeature(8)
        init()
        readClassifiedFromIntent()
    }

    private fun trackProfileViewed() {
        analyticsEventsTracker.trackViewEvent("viewed_candidate_profile", null)
    }

    private fun trackProfileReviewDone() {
        // Without a classified, a fixed id string is sent in its place.
        val classifiedId = classified?.id?.toString() ?: "999999"
        val bundle =
            AnalyticsEventBuilder()
                .setClassifiedId(classifiedId)
                .bundle

        analyticsEventsTracker.trackScreenTapEvent(
            "tap_profile_review_done",
            "jobs_profile",
            bundle
        )
    }

    /**
     * A null position is sent as -1. onClick passes 1, 2 and 3 for the qualification, work
     * experience and other-details sections.
     */
    private fun trackEditSection(position: Int?) {
        val bundle =
            AnalyticsEventBuilder()
                .setEditSectionNo(position ?: -1)
                .bundle

        analyticsEventsTracker.trackTapEventWithBundle("tap_jobs_profile_edit", bundle)
    }

    private fun trackPreferenceSection() {

        // Uses the new-plan type when the model or its packages are null or empty, and the
        // renew-plan type otherwise.
        val type = if (preferenceModel?.packages.isNullOrEmpty()) BundleKeys.newPlanType else BundleKeys.renewPlanType
        val bundle =
            AnalyticsEventBuilder()
                .setType(type).bundle

        analyticsEventsTracker.trackTapEventWithBundle(BundleKeys.tapSeekerGoldNudge, bundle)
    }

    private fun trackProfileImageTap() {
        analyticsEventsTracker.trackTapEvent("tap_jobs_profile_image")
    }

    private fun shareProfile() {
        // Without storage access, asks with request code 3 and returns. A grant calls shareProfile
        // again from onRequestPermissionsResult.
        val isStorageAvailable = Logger.hasStoragePermissions(this)
        if (!isStorageAvailable) {
            Logger.requestStoragePermissionWithSnackbar(
                this, binding.editPrefShareRootView, 3, true
            )
            return
        }
        val intent = ClassifiedShareUtils.shareJobPreference(
                this,
                binding.editPrefShareRootView,
                "jobs_profile")
        // When the share helper returns null, nothing is started.
        if (intent!=null) startActivity(intent)

    }

    private fun launchGalleryPicker(){
        val intentImagePicker =
            IntentFactory.createImagePickerIntent()

        // Request code 4 sends the pick to the gallery branch of onActivityResult. The chooser
        // lets the user pick among the apps that handle the picker intent.
        startActivityForResult(
            Intent.createChooser(intentImagePicker, getString(R.string.choose_photo)),
            4
        )
    }

    private fun setClickListeners() {
        binding.ivEditPrefUserImage.setOnClickListener(this)
        binding.editJobPrefShareLayout.tvEditJobPrefShare.setOnClickListener(this)
        binding.editJobPrefShareLayout.tvEditJobPrefViewResume.setOnClickListener(this)
        binding.edtPreferenceBackArrow.setOnClickListener(this)
        binding.emptyContainer.emptyButtonClick.setOnClickListener(this)
        binding.tvEditPrefQualificationEdit.setOnClickListener(this)
        binding.tvEditPrefWorkExpEdit.setOnClickListener(this)
        binding.tvEditPreferenceEdit.setOnClickListener(this)
        binding.ivUserProfileEditIcon.setOnClickListener(this)
        binding.btnDone.setOnClickListener(this)
        binding.tvJobPremiumPlanNudge.setOnClickListener(this)
    }

    private fun showImageSourceChooser() {

        // Storage permission is requested with code 4, the same number as the gallery result code.
        // On a grant, the permission callback reopens this chooser.
        if (!Logger.hasStoragePermissions(this)) {
            Logger.requestStoragePermissionWithSnackbar(
                this,
                window.decorView,
                4,
                true
            )
            return
        }

        // Devices with no camera skip the dialog and go straight to the gallery.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            launchGalleryPicker()
        } else if (supportFragmentManager.findFragmentByTag(ProfilePhotoDialog::class.java.simpleName) == null) {
            val dialog = ProfilePhotoDialog()
            supportFragmentManager.beginTransaction().add(dialog, ProfilePhotoDialog::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    // start camera/gallery on option selection
    override fun onPhotoOptionSelected(whichOption: Int) {
        when (whichOption) {
            0 -> {
                openCamera()
            }
            1 -> {
                launchGalleryPicker()
            }
            else -> {
                // skip
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {

                // The gallery returns the picked content URI in the result data. A missing URI is
                // only logged.
                val selectedImage = intent?.data

                if(selectedImage!=null){
                    // The URI is turned into a file and a content type for the upload, while the
                    // preview loads straight from the URI with a placeholder.
                    val pic = ImageFileHelper.toFile(this, selectedImage)
                    Logger.logDebug(TAG,"picked uri is $selectedImage")
                    val contentType = ImageFileHelper.toStorageItem(this, selectedImage)
                    ImageLoader.loadUriImage(this, selectedImage, R.drawable.placeholder_image,
                        binding.ivEditPrefUserImage)
                    viewModel.uploadFile(pic, "profile_pic", contentType)
                }else{
                    Logger.logDebug(TAG,"uri is null")
                }

            }else{
                Logger.logDebug(TAG,"result code is cancelled")
            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // Both fields are set by openCamera. If either is null, a retry toast is shown
                // instead of uploading.
                if (imagePath != null && imageUri!=null) {
                    binding.ivEditPrefUserImage.setImageURI(imageUri)
                    // imageUri is a mutable field, so it cannot be smart-cast here. The Uri.EMPTY
                    // fallbacks satisfy the types, though the branch is only entered with a
                    // non-null imageUri.
                    val contentType = ImageFileHelper.toStorageItem(this, imageUri
                        ?: Uri.EMPTY)
                    val pic = ImageFileHelper.toFile(this, imageUri
                        ?: Uri.EMPTY)
                    viewModel.uploadFile(pic, "profile_pic", contentType)
                } else {
                    Logger.showToast(
                        this,
                        getString(R.string.capture_failed_try_again)
                    )
                }
            } else {
                if (imageFile != null) {
                    ImageFileSaver.deleteFile(this, "Newsapp Jobs/Profile", imageFile?.name)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Any enabled callback on the dispatcher takes priority and handles the back press through
        // the default path.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            super.onBackPressed()
            return
        }
        // When the launch flag is set, back opens an internal classifieds category page and
        // finishes this screen. A missing extra counts as false and gives normal back behavior.
        val openIfDeepLink =
            intent?.getBooleanExtra("is_opened_from_notification_or_deeplink", false)
        if(openIfDeepLink == true){
            IntentUtils.openInternalUriWithBackPress(this, "newsapp://newsapp.example/share/classifieds_category/2",true, true)
            finish()
        }else{
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.ivEditPrefUserImage,
            R.id.ivUserProfileEditIcon -> {
                trackProfileImageTap()
                showImageSourceChooser()
            }
            R.id.tvEditJobPrefShare -> {
                analyticsEventsTracker.trackTapEvent("tap_share_profile")
                shareProfile()
            }
            R.id.tvEditJobPrefViewResume -> {
                analyticsEventsTracker.trackTapEvent("tap_view_resume")
                // With no resume link, the about-me edit screen opens; otherwise the link itself
                // is opened.
                if (preferenceModel?.resume?.resume.isNullOrEmpty())
                {
                    IntentFactory.openJobSeekerPreferenceV2(
                        this,
                        "jobs_profile_edit",
                        JobPreferenceType.ABOUT_ME,
                        classified
                    )

                    finishIfHasClassified()
                }else
                    IntentUtils.openUri(this, preferenceModel?.resume?.resume)
            }
            R.id.edtPreferenceBackArrow -> {
                onBackPressed()
            }
            R.id.empty_button_click -> {
                // Retries the same preference fetch that init makes, for the current profile
                // variant.
                viewModel.getUserJobPreference(
                    ProfileVersionResolver.getJobSeekerMandatoryProfileVariant(
                        this
                    ).variantName
                )
            }
            R.id.tvEditPrefQualificationEdit -> {
                trackEditSection(1)
                IntentFactory.openJobSeekerPreferenceV2(
                    this,
                    "jobs_profile_edit",
                    JobPreferenceType.ABOUT_ME,
                    classified
                )
                finishIfHasClassified()
            }
            R.id.tvEditPrefWorkExpEdit -> {
                trackEditSection(2)
                IntentFactory.openJobSeekerPreferenceV2(
                    this,
                    "jobs_profile_edit",
                    JobPreferenceType.WORK_DETAILS_SCREEN,
                    classified
                )
                finishIfHasClassified()
            }
            R.id.tvEditPreferenceEdit -> {
                trackEditSection(3)
                IntentFactory.openJobSeekerPreferenceV2(
                    this,
                    "jobs_profile_edit",
                    JobPreferenceType.OTHER_DETAILS_SCREEN,
                    classified
                )
                finishIfHasClassified()
            }
            R.id.btnDone -> {
                trackProfileReviewDone()
                // Fill status is recorded only when a classified was passed in, and back then runs
                // in either case.
                if (classified != null) {
                    SeekerPreferenceManager.fetchStatus = SeekerPreferenceStatus.FULLY_FILLED
                }
                onBackPressed()
            }
            R.id.tvJobPremiumPlanNudge -> {
                // Premium users get neither tracking nor launch. The status is compared with the
                // enum ordinal, so the model holds it as an int.
                if (preferenceModel?.premiumStatus == PremiumStatus.PREMIUM.ordinal) return
                trackPreferenceSection()
                PremiumLauncher.launchPremium(this, JobSeekerScreen.DEFAULT)
                // This screen finishes right after the premium flow is launched.
                finish()
            }
        }
    }

    companion object {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array is ignored, and only the first entry is checked for each code.
        if(grantResults.isEmpty()) return
        // Code 3 resumes sharing, 7 reopens the camera or shows a snackbar on denial, and 4
        // reopens the image chooser. These match the codes passed when asking.
        if (requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                shareProfile()
        }
        if (requestCode == 7) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openCamera()
            else {
                // A camera permission denial is shown as a short snackbar with adjusted margins.
                val snackbar: Snackbar = Snackbar.make(
                    window.decorView,
                    R.string.camera_permission_is_required,
                    Snackbar.LENGTH_SHORT
                )
                ViewUtils.setSnackbarMargins(snackbar).show()
            }
        }
        if (requestCode == 4) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showImageSourceChooser()
            }
        }

    }

}

/*
 * Shows a settings menu for a job seeker and handles what each menu row does. The list comes from
 * JobsAppMenuViewModel, and the screen switches between loading, error and content views based on
 * that result. Taps on rows open the profile screen, the location editor, the language sheet, app
 * sharing, or logout. Taps on the profile row open a name editor, or start a camera or gallery
 * photo flow. The photo results come back through onActivityResult under request codes 4 and 5.
 * Each result updates the row in place through an adapter payload and uploads the file. The
 * binding and adapter only live between onCreateView and onDestroyView.
 */
package app.obvaro

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ads.loading.SubPositionState
import analytics.AnalyticsEventsTracker
import app.binding3.JobsAppMenuBinding
import app.component.EditNameDialogFragment as JobSeekerProfileNameEditBottomSheetFragment
import app.dialog.ProfilePhotoDialog
import app.feed.events.BaseListener
import app.feed.events.DebouncedClickListener
import app.feed.events.RecreateActivity
import app.hilt.fragments.LanguageSwitchBottomSheet
import app.media.ImageFileHelper
import app.media.ImageFileSaver
import app.menu.MenuAdapter
import app.navigation.IntentFactory
import app.navigation.Logger
import app.navigation.ShareHelper
import app.media.PermissionHelper
import app.ui.decor.OffsetDividerDecoration
import decoration.SpacingItemDecoration2
import get.lokal.localjobs.R
import get.lokal.localnews.aaa_new.viewmodel.jobs.JobsAppMenuViewModel
import get.lokal.localnews.classifiedservice.JobsProfileActivity
import java.io.File
import java.io.IOException
import javax.inject.Inject
import lokal.feature.jobs.viewmodel.JobSeekerEditPreferenceViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager
import lokal.libraries.common.viewmodel.LoginViewModel
import lokal.libraries.common.viewmodel.SingleClickViewModel

class AppSettingFragment : BaseJobsFragment(), ProfilePhotoDialog.OptionListener {

    companion object {
        /**
         * Log tag for the debug messages written in onActivityResult.
         */
        private val TAG = AppSettingFragment::class.simpleName

        /**
         * Only attaches the given bundle as arguments; nothing in this class reads those
         * arguments.
         */
        fun newInstance(bundle: Bundle): AppSettingFragment {
            val fragment = AppSettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and is
     * skipped when no view exists.
     */
    private var binding: JobsAppMenuBinding? = null
    /**
     * Built in setupMenu; refreshNameItem and refreshPhotoItem do nothing while it is null.
     */
    private var adapter: MenuAdapter? = null
    private val jobsAppMenuViewModel by viewModels<JobsAppMenuViewModel>()
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    @Inject
    lateinit var permissionHelper: PermissionHelper

    /**
     * Scoped to the activity rather than this fragment, so events posted on its streams elsewhere
     * in the same activity reach this screen too.
     */
    private val singleClickViewModel by activityViewModels<SingleClickViewModel>()
    /**
     * Scoped to this fragment, the parent of the name sheet, which posts its saved name here.
     */
    private val nameClickViewModel by viewModels<SingleClickViewModel>()
    private val jobSeekerEditPreferenceViewModel by viewModels<JobSeekerEditPreferenceViewModel>()
    private val loginViewModel by viewModels<LoginViewModel>()

    /**
     * Registered as a field initializer so it exists before the fragment is created. The result is
     * ignored: any return from the profile screen just reloads the menu.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        refreshOnResult(result)
    }

    // Photo capture related fields
    private var capturedPhotoPath: String? = null
    /**
     * Set by requestCameraCapture just before the camera opens and read back when request code 5
     * returns; they live only in memory.
     */
    private var photoFile: File? = null
    private var photoUri: Uri? = null

    @SuppressLint("QueryPermissionsNeeded")
    private fun requestCameraCapture() {
        // If the fragment is detached there is no context, so the capture is skipped.
        val context = context ?: return
        permissionHelper.requestCameraPermission(true) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // resolveActivity returns null when no app can take a picture, and then nothing is
            // launched.
            takePictureIntent.resolveActivity(context.packageManager)?.also {
                // A failure to create the target file becomes null, which stops the launch without
                // surfacing an error.
                val imageFilePath: File? = try {
                    ImageFileSaver.createImageFile(context)
                } catch (_: IOException) {
                    null
                }
                imageFilePath?.let {
                    photoFile = it
                    val authority = ImageFileSaver.getFileProviderAuthority(context)
                    // The content URI from FileProvider is handed to the camera app through
                    // EXTRA_OUTPUT, so the image is written into photoFile. The result code 5
                    // branch therefore reads photoUri instead of the returned intent.
                    photoUri = FileProvider.getUriForFile(context, authority, it)
                    capturedPhotoPath = it.path
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    startActivityForResult(takePictureIntent, 5)
                }
            }
        }
    }

    /**
     * The adapter reports profile-row taps through these callbacks. onClear starts the photo flow;
     * onQueryChanged passes the current name to the name editor.
     */
    private fun createMenuListener(): BaseListener {
        return object : BaseListener {
            override fun onClear() {
                trackProfileEdit("tap_jobs_profile_image")
                showImageSourceSheet() // Start photo flow
            }

            override fun onQueryChanged(query: String?) {
                trackProfileEdit("name")
                showNameEditSheet(query)
            }
        }
    }

    /**
     * Every profile edit tap logs the same event name; only the "source" parameter tells photo and
     * name taps apart.
     */
    private fun trackProfileEdit(source: String) {
        analyticsEventsTracker.trackEventWithParams(
            "tap_profile_edit",
            bundleOf("source" to source)
        )
    }

    private fun observeViewModels() {
        // Any non-null data shows the content and is submitted to the adapter, whatever its
        // status.
        jobsAppMenuViewModel.jobPreferenceResponse.observe(viewLifecycleOwner) { result ->
            result.data?.let {
                binding?.apply {
                    errorView.root.visibility = View.GONE
                    content.visibility = View.VISIBLE
                    loadingView.root.visibility = View.GONE
                }
                adapter?.let { ad ->
                    ad.submitItems(it)
                }
            } ?: run {
                // With no data, the status decides the view; a SUCCESS that carries no data falls
                // into the error view.
                when(result.status) {
                    ApiCallStatus.ERROR,
                    ApiCallStatus.FAILURE,
                    ApiCallStatus.SUCCESS,
                    ApiCallStatus.NO_INTERNET -> {
                        binding?.apply {
                            // show error screen
                            errorView.root.visibility = View.VISIBLE
                            content.visibility = View.GONE
                            loadingView.root.visibility = View.GONE
                        }
                    }
                    // These statuses mean the data is still pending, so the loading view stays up.
                    ApiCallStatus.LOCAL,
                    ApiCallStatus.LOADING,
                    ApiCallStatus.IDLE -> {
                        binding?.apply {
                            // show loading screen
                            errorView.root.visibility = View.GONE
                            content.visibility = View.GONE
                            loadingView.root.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
        // The menu is reloaded each time the view is created, after the observer is attached.
        jobsAppMenuViewModel.refresh()
        // A name update event patches only the name row in place. An empty or non-string payload
        // is ignored and nothing is refetched.
        nameClickViewModel.clickActionEventStream.observe(viewLifecycleOwner) { onEvent ->
            onEvent?.let {
                when (it.action) {
                    "action_update_user_name_response" -> {
                        (it.data as? String)?.let { name ->
                            if (name.isNotEmpty()) {
                                refreshNameItem(name)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun openGallery() {
        val intent = IntentFactory.createImagePickerIntent()
        // Request code 4 is handled by the gallery branch of onActivityResult.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), 4)
    }

    private fun refreshOnResult(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
        jobsAppMenuViewModel.refresh()
    }

    private fun setupMenu() {
        // Without a binding, no adapter, retry listener or list setup is created.
        binding?.let { itBinding ->
            adapter = MenuAdapter(itBinding.rvJobProfile.context, createMenuListener()) { item ->
                item.analyticsForTap?.let { analytics ->
                    analyticsEventsTracker.trackTapEvent(analytics)
                }
                // The tap is tracked first; an id not listed here is only tracked.
                when (item.id) {
                    "MY_PROFILE" -> resultLauncher.launch(Intent(itBinding.root.context, JobsProfileActivity::class.java))
                    "CHANGE_STATE" -> itBinding.root.context.startActivity(Intent().setAction("user.job.location.action.VIEW").putExtra("is_edit", true))
                    "CHANGE_LANGUAGE" -> showLanguageSheet()
                    "SHARE_APP" -> ShareHelper.shareApp(requireActivity(), false)
                    "LOGOUT" -> {
                        // Logout is started, then a RecreateActivity event tagged "APP_SETTING" is
                        // queued on the activity-scoped stream.
                        loginViewModel.logout()
                        singleClickViewModel.lokalEvent.value = RecreateActivity("APP_SETTING")
                    }
                }
            }
            // The retry button is debounced, so repeated taps do not trigger several reloads.
            itBinding.errorView.button.setOnClickListener(DebouncedClickListener(clickListener = View.OnClickListener { refreshOnClick(it) }))
            with(itBinding.rvJobProfile) {
                // The qualifier is needed because inside with(rvJobProfile) a plain adapter would
                // mean the RecyclerView's own property.
                adapter = this@AppSettingFragment.adapter
                layoutManager =
                    NpaLinearLayoutManager(context)
                addItemDecoration(
                    SpacingItemDecoration2(
                        context,
                        R.dimen.dp_24,
                        R.dimen.dp_16,
                        true,
                        true
                    )
                )
                addItemDecoration(
                    OffsetDividerDecoration(
                        context,
                        R.drawable.jobs_line_divider,
                        R.dimen.dp_8
                    )
                )
            }
        }
    }

    private fun refreshOnClick(@Suppress("UNUSED_PARAMETER") itView: View?) {
        jobsAppMenuViewModel.refresh()
    }

    private fun showNameEditSheet(name: String?) {
        val bundle = bundleOf("job_seeker_profile_name" to name)
        val sheet = JobSeekerProfileNameEditBottomSheetFragment.newInstance(bundle)
        // A new sheet is only shown if no visible sheet with that tag exists, which prevents
        // stacked duplicates on quick taps.
        if (childFragmentManager.findFragmentByTag("JobSeekerProfileNameEditBottomSheetFragment")?.isVisible != true) {
            sheet.show(
                childFragmentManager,
                "JobSeekerProfileNameEditBottomSheetFragment"
            )
        }
    }

    private fun showImageSourceSheet() {
        // Storage permission comes first. Devices without any camera skip the chooser dialog and
        // go straight to the gallery.
        permissionHelper.requestStoragePermission(true) {

            val hasCamera = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true

            if (!hasCamera) {
                openGallery()
                return@requestStoragePermission
            }

            // The dialog is added to childFragmentManager, making this fragment its parent, and
            // this class implements ProfilePhotoDialog.OptionListener. The visibility check keeps
            // a second dialog from opening.
            val existing = childFragmentManager.findFragmentByTag(ProfilePhotoDialog::class.java.simpleName)
            if (existing?.isVisible != true) {
                val dialog = ProfilePhotoDialog().apply {
                    setUseParentFragment(true)
                }

                dialog.show(
                    childFragmentManager,
                    ProfilePhotoDialog::class.java.simpleName
                )
            }
        }
    }

    private fun refreshNameItem(name: String) {
        // Finds the profile row's position and rebinds it with a SubPositionState payload whose
        // sub-position 1 carries the new name. If the position is missing, nothing changes.
        adapter?.getPositionOfType(0)?.toInt()?.let {
            adapter?.notifyItemChanged(
                it,
                SubPositionState(
                    true,
                    1,
                    name
                )
            )
        }
    }

    private fun showLanguageSheet() {
        // The lookup string equals the class's simple name used as the show tag, so a visible
        // sheet blocks a second one.
        if (childFragmentManager.findFragmentByTag("LanguageSwitchBottomSheet")?.isVisible != true) {
            LanguageSwitchBottomSheet.newInstance(analyticsEventsTracker.label, null).show(
                childFragmentManager,
                LanguageSwitchBottomSheet::class.java.simpleName
            )
        }
    }

    // Camera/Gallery callbacks from ProfilePhotoDialog

    override fun onPhotoOptionSelected(option: Int) {
        // 0 means camera and 1 means gallery; any other value is ignored.
        when (option) {
            0 -> {
                requestCameraCapture()
            }
            1 -> {
                openGallery()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode) {
            // For the gallery, the row previews the picked URI string right away, then the
            // resolved file is uploaded under the field "profile_pic".
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uri = data?.data
                    if (uri != null) {
                        context?.let {
                            val file = ImageFileHelper.toFile(it, uri)
                            val filename = ImageFileHelper.toStorageItem(it,uri)
                            uri.toString().let { previewPath ->
                                refreshPhotoItem(previewPath)
                                jobSeekerEditPreferenceViewModel.
                                uploadFile(file, "profile_pic", filename)
                            }
                        }
                    } else {
                        Logger.logDebug(TAG, "uri is null")
                    }
                } else {
                    Logger.logDebug(TAG, "result code is cancelled")
                }
            }
            5 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Both fields must still be set from requestCameraCapture; otherwise the user
                    // is told the capture failed.
                    if (this.capturedPhotoPath != null && photoUri != null) {
                        // Refresh photo item with captured photo
                        photoUri?.toString()?.let { previewPath ->
                            refreshPhotoItem(previewPath)
                            context?.let {
                                val filename = ImageFileHelper.toStorageItem(it,photoUri ?: Uri.EMPTY)
                                // Uri.EMPTY is only a non-null fallback, since photoUri was
                                // already checked above.
                                val file = ImageFileHelper.toFile(it,photoUri ?: Uri.EMPTY)
                                jobSeekerEditPreferenceViewModel.
                                uploadFile(file, "profile_pic", filename)
                            }
                        }
                    } else {
                        Logger.showToast(context,getString(R.string.capture_failed_try_again))
                    }
                } else {
                    // On cancel, the file created before launch is deleted by name so no empty
                    // image is left behind.
                    photoFile?.let {
                        ImageFileSaver.deleteFile(
                            context,
                            "Example Jobs/Profile",
                            it.name
                        )
                    }
                }
            }
        }
    }

    private fun refreshPhotoItem(imagePath: String) {
        // Same payload update as refreshNameItem, but sub-position 2 carries the image path for
        // the preview.
        adapter?.getPositionOfType(0)?.toInt()?.let {
            adapter?.notifyItemChanged(
                it,
                SubPositionState(
                    true,
                    2,
                    imagePath
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen name is set once per fragment instance, while the viewed event in
        // onViewCreated fires on every view creation.
        analyticsEventsTracker.setScreenName("hamburger_screen")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = JobsAppMenuBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so LiveData callbacks or results arriving later do not touch a
        // destroyed layout.
        binding?.rvJobProfile?.adapter = null
        binding = null
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsEventsTracker.trackEvent("viewed_hamburger_screen")
        // setupMenu must run before observeViewModels so the adapter exists when the first data is
        // submitted.
        setupMenu()
        observeViewModels()
    }
}

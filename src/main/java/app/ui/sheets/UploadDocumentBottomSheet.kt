package app.ui.sheets

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import csat.CsatHiltSheet
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import lokal.feature.jobs.datamodels.jobSeeker.profile.Option
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerUploadDocumentModel
import lokal.feature.jobs.viewmodel.SeekerDocumentsAndAssestsViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import app.media.ImageFileHelper
import app.media.DebugLog
import analytics.AnalyticsEventsTracker
import app.helpers.DeviceMetadata
import profile.screenshot.FilePicker
import app.feed.events.DebouncedClickListener
import app.component.DocumentConfirmDialogFragment
import app.binding4.IconTextRowBinding
import app.binding4.OrderSummaryBinding
import resources.ColorRes
import resources.DrawableRes
import resources.StringRes

@AndroidEntryPoint
class UploadDocumentBottomSheet : CsatHiltSheet() {
    override fun inject(injector: csat.CsatInjector) = injector.inject(this)

    private val viewModel: SeekerDocumentsAndAssestsViewModel by activityViewModels()

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private var binding: OrderSummaryBinding? = null
    private var option: Option? = null
    private var pendingPhotoFile: File? = null
    private var galleryPicker = FilePicker(this)
    private val CAMERA_REQUEST_CODE = 1
    private val PERMISSION_REQUEST_CODE = 1001

    private fun readArguments() {
        arguments?.run {
            option = getParcelable("option")
        }
    }

    private fun populateViews() {
        val b = binding ?: return
        val fullCompleteProfile = b.root.context.resources.getString(StringRes.documentSubtitle)
        b.subtitleText.text = String.format(fullCompleteProfile, option?.englishTitle)
        b.titleText.text = option?.placeHolderTitle.orEmpty()
        Glide.with(b.imageBottom.context)
            .load(option?.placeHolderImage)
            .into(b.imageBottom)
        b.imageRight.setOnClickListener(DebouncedClickListener { onCloseClicked(it) })
        b.footerText.setOnClickListener(DebouncedClickListener { onGalleryClicked(it) })
        b.priceText.setOnClickListener(DebouncedClickListener { onCameraClicked(it) })
        b.includedBinding.negativeButton.setOnClickListener(DebouncedClickListener { onUploadClicked(it) })
        b.includedBinding.positiveButton.setOnClickListener(DebouncedClickListener { onRemoveClicked(it) })
    }

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onGalleryClicked(view: View) {
        analyticsEventsTracker.trackEvent("tap_open_gallery", buildEventBundle())
        pickFromGallery()
    }

    private fun onCameraClicked(view: View) {
        analyticsEventsTracker.trackEvent("tap_open_camera", buildEventBundle())
        checkCameraPermission()
    }

    private fun onUploadClicked(view: View) {
        analyticsEventsTracker.trackEvent("tap_upload", buildEventBundle())
        val uploadRequest = SeekerUploadDocumentModel(
            documentType = option?.englishTitle,
            fileName = "test.jpg",
            docId = option?.id,
            isAcknowledged = option?.isAcknowledged,
        )
        viewModel.uploadDocument(uploadRequest)
    }

    private fun onRemoveClicked(view: View) {
        analyticsEventsTracker.trackEvent("tap_remove", buildEventBundle())
        val existing = childFragmentManager.findFragmentByTag(DocumentConfirmDialogFragment.getTagName())
        if (existing == null || !existing.isVisible) {
            DocumentConfirmDialogFragment.newInstance(option?.englishTitle, null)
                .show(childFragmentManager, DocumentConfirmDialogFragment.getTagName())
        }
    }

    private fun buildEventBundle(): Bundle = Bundle().apply {
        putString("document_type", option?.documentType)
        putString("is_edit", option?.isAcknowledged.toString())
    }

    private fun pickFromGallery() {
        galleryPicker.pickImage { uri ->
            if (uri != null) {
                val rootView = binding?.root?.context
                val file = rootView?.let { ImageFileHelper.toFile(it, uri, "DEFAULT_FILE_NAME") }
                when {
                    file == null -> {
                        DeviceMetadata.showToast(binding?.root?.context, "File not found")
                    }

                    else -> {
                        if (ImageFileHelper.isWithinSizeLimit(5, file)) {
                            pendingPhotoFile = file
                            binding?.let { b ->
                                Glide.with(b.imageBottom.context)
                                    .load(file)
                                    .into(b.imageBottom)
                            }
                            binding?.includedBinding?.root?.visibility = View.VISIBLE
                            binding?.groupPrimary?.visibility = View.GONE
                            binding?.groupSecondary?.visibility = View.GONE
                            binding?.spacerStart?.visibility = View.GONE
                        } else {
                            DeviceMetadata.showToast(binding?.root?.context, "File size should be less than 5 MB")
                        }
                    }
                }
            }
        }
    }

    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestCameraPermission()
        } else {
            launchCamera()
        }
    }

    private fun requestCameraPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        requestPermissions(
            permissions,
            PERMISSION_REQUEST_CODE
        )
    }

    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, CAMERA_REQUEST_CODE)
    }

    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("", Locale.getDefault()).format(Date())
        val storageDir = activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val capturedBitmap: Bitmap? = data?.extras?.get("data") as? Bitmap
            val photoFile = createImageFile()
            saveBitmap(capturedBitmap, photoFile)
            pendingPhotoFile = photoFile

            binding?.let { b ->
                Glide.with(b.imageBottom.context)
                    .load(photoFile)
                    .into(b.imageBottom)
            }

            binding?.includedBinding?.root?.visibility = View.VISIBLE
            binding?.groupPrimary?.visibility = View.GONE
            binding?.groupSecondary?.visibility = View.GONE

            binding?.spacerStart?.visibility = View.GONE
        }
    }

    private fun saveBitmap(bitmap: Bitmap?, file: File) {
        try {
            val stream = FileOutputStream(file)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun observeViewModel() {
        viewModel.refreshTrigger.observe(viewLifecycleOwner) {
            pendingPhotoFile = null
            binding?.let { b ->
                pendingPhotoFile = null

                Glide.with(b.imageBottom.context)
                    .load(option?.placeHolderImage)
                    .into(b.imageBottom)
                b.includedBinding.root.visibility = View.GONE
                b.groupPrimary.visibility = View.VISIBLE
                b.groupSecondary.visibility = View.VISIBLE

            }
        }

        viewModel.uploadDocumentsResponse.observe(viewLifecycleOwner) {
            val data = it?.data
            if (data != null) {
                uploadDocumentFile(pendingPhotoFile, data.preSignedUrl)
            } else {
                when (it?.status) {
                    ApiCallStatus.ERROR -> {
                    }

                    ApiCallStatus.FAILURE -> {
                    }

                    ApiCallStatus.NO_INTERNET -> {
                    }

                    ApiCallStatus.LOADING -> {
                    }

                    ApiCallStatus.IDLE -> {
                    }

                    else -> {
                    }
                }
            }
        }
        viewModel.uploadDocumentSuccess.observe(viewLifecycleOwner) { }
    }

    private fun uploadDocumentFile(file: File?, url: String?) {
        file?.let { file ->
            url?.let { url ->
                if (url.isNotEmpty()) {
                    viewModel.uploadFileToS3(file, url).observe(viewLifecycleOwner) {
                        when {
                            it != null && it.data != null -> {
                                option?.isAcknowledged = true
                                viewModel.postSelectedIndex()
                                showUploadedBanner("${option?.englishTitle} successfully added")
                                viewModel.enabledState.value = true
                                dismissAllowingStateLoss()
                            }

                            else -> {
                                when (it?.status) {
                                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                                        DeviceMetadata.showToast(binding?.root?.context, "Some error has occurred")
                                    }

                                    else -> {
                                        // Do nothing
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showUploadedBanner(text: String) {
        val context = binding?.root?.context ?: requireContext()
        val view = IconTextRowBinding.inflate(LayoutInflater.from(binding?.root?.context))
        view.contentLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.background))
        view.iconImage.apply {
            setImageResource(DrawableRes.placeholder)
            imageTintList = ContextCompat.getColorStateList(context, ColorRes.tint)
        }
        view.labelText.text = text
        DebugLog.showViewToast(context, text, view.root)
        DeviceMetadata.showToast(binding?.root?.context, text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = OrderSummaryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        analyticsEventsTracker.trackViewEvent("viewed_upload_document_bottom_sheet", buildEventBundle())
        populateViews()
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventsTracker.trackScreen("upload_documents_bottom_sheet")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        analyticsEventsTracker.trackEvent("tap_close", buildEventBundle())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                requestCameraPermission()
            }
        }
    }

    companion object {

        val logTag = UploadDocumentBottomSheet::class.java.simpleName

        fun newInstance(option: Option?): UploadDocumentBottomSheet =
            UploadDocumentBottomSheet().apply {
                arguments = bundleOf(
                    "option" to option
                )
            }
    }
}

/*
 * Shows a bottom sheet whose views act as a close button and two pick options, and reports the
 * pick as a string to a callback supplied through newInstance. The view binding is created in
 * onCreateView and the listeners are attached in onViewCreated, so bind must not be read before
 * inflation. Each option tap dismisses the sheet first and then calls the callback with a fixed
 * key.
 */
package app.ui.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding4.InfoCardBinding
import app.dialog.ConnectivityBottomSheet

/**
 * Bottom sheet offering a camera and a gallery option. The chosen option is passed to
 * [onOptionSelected].
 */
class CameraGalleryPickerSheet : ConnectivityBottomSheet() {
    private var binding: InfoCardBinding? = null
    /**
     * Non-null accessor over binding; it throws if read before onCreateView has run.
     */
    private val bind get() = binding!!
    /**
     * Held only as an instance field, not in fragment arguments, so an instance the framework
     * recreates starts with null and taps then report nothing.
     */
    private var onOptionSelected: ((String) -> Unit)? = null

    companion object {
        private val TAG = CameraGalleryPickerSheet::class.java.simpleName

        fun newInstance(optionsPickListener: ((String) -> Unit)?): CameraGalleryPickerSheet =
                CameraGalleryPickerSheet().apply { onOptionSelected = optionsPickListener }

        fun getTag(): String = TAG
    }

    /**
     * Inflates the bottom sheet content and returns the root view so the sheet can be displayed.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        binding = InfoCardBinding.inflate(inflater, container, false)
        return bind.root
    }

    /**
     * Attach click listeners once the sheet view is laid out.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    /**
     * Wire the close and option buttons to the corresponding handlers.
     */
    private fun bindClickListeners() {
        // Reused layout views: infoIcon closes, titleText picks camera and bodyText picks gallery.
        bind.infoIcon.setOnClickListener { onCloseClicked(it) }
        bind.titleText.setOnClickListener { onCameraOptionClicked(it) }
        bind.bodyText.setOnClickListener { onGalleryOptionClicked(it) }
    }

    /**
     * Dismiss the sheet when the close icon is tapped.
     */
    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Dismiss the sheet and report the camera option to [onOptionSelected].
     */
    private fun onCameraOptionClicked(view: View): Unit {
        dismissAllowingStateLoss()
        onOptionSelected?.invoke("camera_option")
    }

    /**
     * Dismiss the sheet and report the gallery option to [onOptionSelected].
     */
    private fun onGalleryOptionClicked(view: View): Unit {
        dismissAllowingStateLoss()
        onOptionSelected?.invoke("gallery_option")
    }
}

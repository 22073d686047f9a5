/*
 * Gives bottom sheets a view binding that exists only during the view lifecycle, plus dialog setup
 * applied when the dialog is shown. Subclasses supply createBinding. onCreateView stores the
 * result and onDestroyView clears it, so getBinding returns null outside that window. Setup waits
 * for the show listener because the design_bottom_sheet frame is looked up from the shown dialog.
 * It can cap the sheet's height at a share of the screen height and routes cancels to
 * onCancelAction.
 */
package app.ui.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import design.R
import app.dialog.ConnectivityBottomSheet

abstract class BaseBindingBottomSheet<BINDING : ViewBinding> @JvmOverloads constructor(
    private val setupMaxHeight: Boolean,
    private val maxHeightPercent: Double = 0.75
) : ConnectivityBottomSheet() {

    private var binding: BINDING? = null

    fun getBinding(): BINDING? = binding

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BINDING

    /**
     * Subclasses override this to react when the dialog is cancelled. The default does nothing.
     */
    open val onCancelAction: () -> Unit = {}

    private fun onDialogCancel(dialogInterface: DialogInterface) {
        onCancelAction.invoke()
    }

    private fun setupDialog(bottomSheet: Dialog, dialogInterface: DialogInterface) {
        bottomSheet
            .findViewById<View>(R.id.design_bottom_sheet)
            .let { it as? FrameLayout }
            ?.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                if (setupMaxHeight) {
                    // The height comes from the system display metrics, not from the window. For
                    // example, 2000 px at the default 0.75 gives a cap of 1500 px.
                    val screenHeight = Resources.getSystem().displayMetrics.heightPixels
                    val height = (screenHeight * maxHeightPercent).toInt()
                    val layoutParams = it.layoutParams
                    layoutParams?.height = height
                    it.layoutParams = layoutParams
                    bottomSheetBehavior.setPeekHeight(height)
                }
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior.setSkipCollapsed(true)
            }
        bottomSheet.setCancelable(false)
        bottomSheet.setCanceledOnTouchOutside(true)
        // Cancels are handled here, not in onDismiss, so onCancelAction runs only on a cancel and
        // not on a programmatic dismiss.
        bottomSheet.setOnCancelListener { di -> onDialogCancel(di) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        bottomSheetDialog.setOnShowListener { setupDialog(bottomSheetDialog, it) }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field makes getBinding return null once the view is gone, so late callbacks
        // cannot reach the destroyed view tree.
        binding = null
    }
}

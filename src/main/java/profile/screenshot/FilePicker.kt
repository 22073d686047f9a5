/*
 * Opens a system picker for PDFs or images from a fragment and passes the chosen Uri, or null, to
 * the latest callback.
 */
package profile.screenshot

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class FilePicker(private val fragment: Fragment) {

    private var callback: ((Uri?) -> Unit)? = null
    /**
     * Registered in the constructor, so FilePicker must be built before the fragment starts.
     */
    private val launcher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            onUriPicked(uri)
        }


    private fun onUriPicked(uri: Uri?) {
        callback?.invoke(uri)
    }

    fun pickPdf(callback: (Uri?) -> Unit) {
        // A second pick replaces the pending callback.
        this.callback = callback
        launcher.launch("application/pdf")
    }
    fun pickImage(callback: (Uri?) -> Unit) {
        this.callback = callback
        launcher.launch("image/*")
    }
}

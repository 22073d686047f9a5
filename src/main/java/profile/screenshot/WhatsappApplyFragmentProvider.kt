/*
 * Lazily builds a JobWhatsappBottomSheetFragment through its factory from the Apply payload and the source
 * string, and creates nothing until it is invoked.
 */
package profile.screenshot

import androidx.fragment.app.DialogFragment
import app.component.JobWhatsappBottomSheetFragment
import lokal.feature.jobs.ui.fragment.profile.JobActionData

class WhatsappApplyFragmentProvider(private val applyData: JobActionData.Apply, private val source: String) : Function0<DialogFragment> {
    override fun invoke(): DialogFragment {
        return JobWhatsappBottomSheetFragment.newInstance(applyData, source)
    }
}

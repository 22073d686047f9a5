/*
 * Lets screens apply to, shortlist and contact about job classifieds through a shared
 * JobActionViewModel. Each action starts a view model call and observes its result on the
 * lifecycle owner. handleResult or its twin then runs the success callback when data is present,
 * logs a null-data SUCCESS to CrashReporter, and toasts an error string on error, failure or no
 * internet.
 */
package profile.screenshot

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.analytics4.ContactMode
import app.jobs3.ABTestHelper
import app.media.CrashReporter
import app.media.DateFormatter
import app.media.IntentUtils
import app.media.isTelLink
import app.resources.StringRes
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData
import lokal.feature.jobs.viewmodel.actions.JobActionViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.Classified

class JobActionHelper private constructor(
    viewModelStoreOwner: ViewModelStoreOwner,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context
) {
    /**
     * Scoped to the store owner, so helpers built from the same activity or fragment share one
     * view model.
     */
    private val viewModel: JobActionViewModel = ViewModelProvider(viewModelStoreOwner)[JobActionViewModel::class.java]
    constructor(activity: androidx.fragment.app.FragmentActivity) : this(
        activity,
        activity, // FragmentActivity is a LifecycleOwner
        activity
    )

    /**
     * Reads viewLifecycleOwner, so it must be called only while the fragment has a view; the
     * activity supplies the Context.
     */
    constructor(fragment: androidx.fragment.app.Fragment) : this(
        fragment,
        fragment.viewLifecycleOwner,
        fragment.requireActivity()
    )

    private fun onInterestResult(
        onSuccess: () -> Unit,
        resource: Resource<Unit>
    ) {
        // A SUCCESS with null data is logged, not passed to onSuccess.
        handleResult(resource, StringRes.applyJobError, onSuccess = { onSuccess() })
    }

    private fun onPreferenceStatusResult(
        successCallback: (isShortlisted: Boolean) -> Unit,
        messageRes: Int,
        resource: Resource<JobProfileSectionData.JobSeekerPreferenceStatusData>
    ) {
        // Present data always reaches the callback, whatever the status; only missing data falls
        // through to the status check.
        resource.data?.let { successCallback(it.status) } ?: run {
            when (resource.status) {
                ApiCallStatus.SUCCESS -> CrashReporter.recordException3(Exception("Success with null data"))
                ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET ->
                    Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show()

                else -> Unit
            }
        }
    }

    /**
     * Generic form of the check above: data wins over status, and loading or other states do
     * nothing.
     */
    private fun <T> handleResult(
        resource: Resource<T>,
        messageRes: Int,
        onSuccess: (T) -> Unit
    ) {
        resource.data?.let { onSuccess(it) } ?: run {
            when (resource.status) {
                ApiCallStatus.SUCCESS -> CrashReporter.recordException3(Exception("Success with null data"))
                ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET ->
                    Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT).show()

                else -> Unit
            }
        }
    }

    private fun onToggleResult(
        onSuccess: () -> Unit,
        resource: Resource<Unit>
    ) {
        handleResult(resource, StringRes.saveJobError, onSuccess = { onSuccess() })
    }

    fun sendInterest(
        classified: Classified,
        applyType: Int,
        onSuccess: () -> Unit
    ) {
        viewModel.applyToJob(classified.id, applyType).observe(lifecycleOwner) { resource ->
            onInterestResult(onSuccess,resource)
        }
    }

    fun contactSeller(classified: Classified) {
        // Applies with applyType 1, ignores the result, and opens the WhatsApp link at once
        // without waiting.
        sendInterest(classified, 1) {}
        val contactInfo = classified.contactPreferences?.whatsappLink
        IntentUtils.openUri(context, contactInfo)
    }

    /**
     * messageRes is the string toasted if the status request fails.
     */
    fun observePreferenceStatus(messageRes: Int, successCallback: (isShortlisted: Boolean) -> Unit) {
        viewModel.getJobProfileStatus().observe(lifecycleOwner) { resource ->
            onPreferenceStatusResult(successCallback, messageRes, resource)
        }
    }

    fun isSendingInterest(): Boolean {
        return viewModel.isAbTestEnabled()
    }

    fun isSaved(): Boolean {
        return viewModel.isAbTestVariant()
    }

    /**
     * shortlist picks save or unsave; failures toast saveJobError.
     */
    fun toggleShortlist(classified: Classified, shortlist: Boolean, onSuccess: () -> Unit) {
        viewModel.saveJob(classified.id, shortlist).observe(lifecycleOwner) { resource ->
            onToggleResult(onSuccess,resource)
        }
    }

    fun isShortlisted(): Boolean {
        return viewModel.canApplyToJob()
    }

    fun shouldShowCallWhatsAppPrompt(
        classified: Classified,
        abTestHelper: ABTestHelper
    ): Boolean {
        // Any missing preference, start or end time hides the prompt.
        val contactPreferences = classified.contactPreferences ?: return false
        val contactPreference = contactPreferences.preference ?: return false
        val startTime = contactPreferences.startTime ?: return false
        val endTime = contactPreferences.endTime ?: return false
        val currentTime = DateFormatter.getCurrentTime24h()

        // True only for a tel link, a call-and-WhatsApp preference, WhatsApp redirection on, and a
        // current time outside the preferred window. For a 09:00–18:00 window, 20:00 qualifies and
        // 12:00 does not. The comparison assumes getCurrentTime24h uses the same form as the
        // stored times.
        return classified.customLink.isTelLink() &&
                contactPreference == ContactMode.CALLANDWHATSAPP.ordinal &&
                abTestHelper.isWhatsappRedirectionEnabled() &&
                (currentTime < startTime || currentTime > endTime)
    }

    fun clearState() {
        viewModel.updateTypeFormApplied()
    }

}

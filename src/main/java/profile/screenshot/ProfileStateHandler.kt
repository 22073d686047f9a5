/*
 * Decides the next step once profile completeness is known. It first publishes the status on the
 * profile view model's flagState when a model exists. A complete profile then runs the action
 * directly, and an incomplete one lets the A/B profile version choose which dialog asks for the
 * missing details.
 */
package profile.screenshot

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import jobs.seeker.ui.ProfileVersion
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel

class ProfileStateHandler(private val helper: ClassifiedActionHelper, private val data: JobActionData,
                          private val granted: Boolean, private val manager: FragmentManager) : Function1<Boolean, Unit> {
    fun handleProfileResult(isComplete: Boolean) {
        val model: JobProfileCompleteViewModel? = helper.profileViewModel
        val flagState: MutableLiveData<Boolean>? = model?.flagState
        // The safe calls skip this step without error when there is no view model or flag state.
        flagState?.setValue(isComplete)
        if (isComplete) helper.executeAction(data)
        else {
            // PROFILE_V2, PROFILE_V3 and the home-screen variant open the phone number dialog, and
            // any version not listed does nothing.
            when (helper.abTestHelper.getMandatoryProfileVariant()) {
                ProfileVersion.PROFILE_V2, ProfileVersion.PROFILE_V3, ProfileVersion.PROFILE_V2_REQUIRED_AT_HOME_SCREEN -> helper.showPhoneNumberDialog(manager, data)
                ProfileVersion.PROFILE_V1 -> {
                    // Under PROFILE_V1, an Apply made without the grant is first routed to profile
                    // completion with false, and the contact info dialog then opens in every V1
                    // case.
                    if (data is JobActionData.Apply && !granted) helper.handleProfileCompletion(data, false) {}
                    helper.showContactInfoDialog(manager, data)
                }
                else -> {
                }
            }
        }
    }

    override fun invoke(p1: Boolean) {
        handleProfileResult(p1)
    }
}

/*
 * Answers A/B test and feature-flag questions for the jobs feature by reading boolean and string
 * values from a shared PreferencesStore under fixed keys. Every call reads preferences afresh, so
 * a value written elsewhere takes effect on the next call without any refresh step. Most checks
 * are single boolean reads. After-call feedback combines two flags into one answer.
 */
package app.jobs3

import app.analytics4.WhatsappRedirectionAbTest
import app.data.PreferencesStore
import javax.inject.Inject
import javax.inject.Singleton
import jobs.seeker.ui.ProfileVersion
import kotlinx.coroutines.ExperimentalCoroutinesApi

@Singleton
@ExperimentalCoroutinesApi
class ABTestHelper @Inject public constructor(private val sharedPrefHelper: PreferencesStore) {

    // A/B test keys
    private val enableTypeform = "enable_typeform"
    /**
     * These are preference keys read by the checks below, and changing a value here changes which
     * stored flag is consulted.
     */
    private val searchAndFilter = "is_search_and_filter_active"
    private val oldAfterCallFeedback = "enable_after_call_feedback"
    private val newAfterCallFeedback = "is_after_call_feedback_new_flow_active"
    private val jobLogin = "is_job_apply_login_active"

    /**
     * Returns the key of whichever after-call feedback flag is on. The old flow wins when both are
     * set, and null means neither is enabled.
     */
    fun getAfterCallFeedbackKey(): String? {
        return if (isAfterCallFeedbackEnabled()) {
            oldAfterCallFeedback
        } else if (sharedPrefHelper.getBoolean(newAfterCallFeedback)) {
            newAfterCallFeedback
        } else {
            null
        }
    }

    fun isAfterCallFeedbackEnabled(): Boolean {
        return sharedPrefHelper.getBoolean(oldAfterCallFeedback)
    }

    fun isSearchAndFilterActive(): Boolean {
        return sharedPrefHelper.getBoolean(searchAndFilter)
    }

    fun isJobApplyLoginActive(): Boolean {
        return sharedPrefHelper.getBoolean(jobLogin)
    }

    fun isTypeformEnabled(): Boolean {
        return sharedPrefHelper.getBoolean(enableTypeform)
    }

    /**
     * The key comes from WhatsappRedirectionAbTest rather than from the fields above.
     */
    fun isWhatsappRedirectionEnabled(): Boolean {
        return sharedPrefHelper.getBoolean(WhatsappRedirectionAbTest.abTestName)
    }

    /**
     * The stored string is handed to ProfileVersion.from, which chooses the variant.
     */
    fun getMandatoryProfileVariant(): ProfileVersion {
        return ProfileVersion.from(
            sharedPrefHelper.getString("job_seeker_mandatory_profile_variant")
        )
    }

    /**
     * Read under a literal key rather than a field above.
     */
    fun isSkipButtonOnMandatoryProfileEnabled() =
        sharedPrefHelper.getBoolean("job_skip_button_on_mandatory_profile_ab_test")


}

/*
 * Routes job card actions (applying, opening a WhatsApp chat and saving) through login, profile
 * and screening checks before running them. A host must first call attachToFragment or
 * attachToActivity, which store the fragment manager, context, a JobActionHelper and an
 * activity-scoped JobProfileCompleteViewModel; until then, most methods throw
 * IllegalArgumentException from their null checks. The public entry points build a JobActionData
 * that carries the caller's onSuccess callback and pass it to startAction. startAction gates it
 * behind an optional login prompt and the profile status check, then runs it through
 * executeAction or opens the mandatory profile dialog. The view model events observed in
 * observeViewModel then pick a dialog to show through showFragmentOnce, or run the action through
 * handleApplyLink, requestCallPermission or saveJob, with analytics from buildTrackingEvent logged
 * along the way.
 */
package profile.screenshot

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.telephony.TelephonyManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.component.JobWhatsappBottomSheetFragment
import app.data.PreferencesStore
import app.tracking2.Event2
import app.hilt.fragments.LanguageSwitchHostDialog
import app.feed.events.ToggleListener
import app.inject.ActionType
import app.jobs3.ABTestHelper
import app.media.CrashReporter
import app.media.IntentUtils
import app.media.isTelLink
import app.res.StringRes
import app.setup.CallStatusReceiver
import app.setup.LoginHelper
import app.media.PermissionHelper
import app.setup.UrlHandler
import app.tracking.TrackingClient
import app.ui.sheets.JobFraudAwarenessBottomSheet
import injection.JobRelevanceRedirectionDialog
import injection.ScreeningQuestionsFragment
import javax.inject.Inject
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.feature.jobs.ui.fragment.profile.JobActionFragment
import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileDialogFragment
import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileFragment
import lokal.feature.jobs.ui.fragment.profile.MandatoryProfileSuccessFragment
import lokal.feature.jobs.ui.fragment.profile.ResumeUploadDialog
import lokal.feature.jobs.viewmodel.profile.JobProfileCompleteViewModel
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.posts.Tag
import lokal.libraries.common.ui.activities.BaseActivity
import lokal.libraries.common.utils.MoePushManager
import lokal.libraries.common.utils.PrefUtils

/**
 * Manages the business logic and UI interactions for various job actions:
 * 1. Apply (call or link)
 * 2. WhatsApp chat
 * 3. Save Job
 *
 * This manager handles:
 * - Login checks
 * - Profile completion state detection
 * - Dialog presentation for required user information
 * - Analytics tracking
 *
 * The manager follows a specific flow:
 * 1. Check login
 * 2. Verify profile completion
 * 3. Show appropriate dialog if needed
 * 4. Execute the action
 */
@Suppress("TooManyFunctions")
class ClassifiedActionHelper @Inject constructor(

    private val browserHelper: UrlHandler,
    private val permissionHelper: PermissionHelper,
    private val loginHelper: LoginHelper,
    internal val sharedPrefHelper: PreferencesStore,
    internal val abTestHelper: ABTestHelper,
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    private val trackingClient: TrackingClient,
) {
    private var host: ViewModelStoreOwner? = null
    /**
     * The host-bound references are all null until attachToFragment or attachToActivity fills
     * them. Attaching again replaces them, so the helper always acts on the most recently attached
     * host.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    private var context: Context? = null
    private var activity: FragmentActivity? = null
    private var fragmentManager: FragmentManager? = null

    /**
     * Rebuilt from the host on every attach. Login gating, screening and Typeform flags, apply and
     * WhatsApp callbacks, and the save itself are all delegated to it.
     */
    private var applyHelper: JobActionHelper? = null
    private var pendingAction: JobActionData? = null

    /**
     * Obtained through ViewModelProvider(activity), so it is scoped to the activity even when the
     * helper is attached to a fragment. Every null-safe call on it is skipped if no host has been
     * attached.
     */
    internal var profileViewModel: JobProfileCompleteViewModel? = null

    /**
     * Runs on every attach and enables push messaging and engagement tracking for the host's
     * context before any action is tracked.
     */
    private fun setUpTracking(context: Context) {
        MoePushManager.enableMoePush(context)
        trackingClient.enableMoEngage()
    }

    /**
     * Shows the fraud awareness sheet for the given action.
     * @param data The pending job action data
     */
    internal fun showContactDialog(data: JobActionData) {
        val fm = this.fragmentManager ?: throw IllegalArgumentException("Required value was null.")
        fm.showFragmentOnce(JobFraudAwarenessBottomSheet.TAG) {
            JobFraudAwarenessBottomSheet.newInstance(data)
        }
    }

    /**
     * Shows the screening questions dialog for the given action.
     * @param data The pending job action data
     */
    private fun showApplyDialog(data: JobActionData) {
        val fm = this.fragmentManager ?: throw IllegalArgumentException("Required value was null.")
        fm.showFragmentOnce(ScreeningQuestionsFragment.getTag()) {
            ScreeningQuestionsFragment.newInstance(data)
        }
    }

    /**
     * Shows the job action dialog for the given action.
     * @param data The pending job action data
     */
    private fun showReviewDialog(data: JobActionData) {
        val fm = this.fragmentManager ?: throw IllegalArgumentException("Required value was null.")
        fm.showFragmentOnce(JobActionFragment.TAG) {
            JobActionFragment.newInstance(data)
        }
    }

    /**
     * Shows the resume upload dialog for the given action.
     * @param data The pending job action data
     */
    private fun showProfileDialog(data: JobActionData) {
        val fm = this.fragmentManager ?: throw IllegalArgumentException("Required value was null.")
        fm.showFragmentOnce(ResumeUploadDialog.getTag()) {
            ResumeUploadDialog.newInstance(data)
        }
    }

    /**
     * Tracks apply button tap events for analytics.
     *
     * @param apply JobActionData containing apply action details including classified data
     * @param isGenuine Whether the action goes on to its target (also sends the "job_apply" event)
     * @param onBuildEvent Optional callback to customize the analytics event
     *
     * Event Types Tracked:
     * 1. Generic apply events ("tap_apply_button")
     * 2. Job-specific apply events ("job_apply") - only for genuine actions
     *
     */
    internal fun trackApplyTap(
        apply: JobActionData.Apply,
        isGenuine: Boolean,
        onBuildEvent: AnalyticsEventBuilder.() -> Unit = {}
    ) {
        // A null builder means the action is a lead-based job without a custom link, so neither
        // apply event is logged.
        val analyticsEvent = buildTrackingEvent(apply, isGenuine, onBuildEvent)
            ?: return

        analyticsEventsTracker.logEvent(
            "tap_apply_button",
            analyticsEvent.bundle
        )

        // Only genuine taps reach the category event. For example, a guest tap from startAction
        // passes false and logs only "tap_apply_button" with redirection_possible set to "no".
        if (isGenuine) {
            analyticsEventsTracker.logCategoryEvent(
                "job_apply",
                "tap",
                analyticsEventsTracker.getScreenName(),
                analyticsEvent.bundle
            )
        }
    }

    /**
     * Mirrors trackApplyTap for WhatsApp actions. The same event name is logged once as a plain
     * event and, for genuine taps only, again as a "tap" category event on the current screen.
     */
    private fun trackWhatsAppTap(
        whatsApp: JobActionData.WhatsApp,
        isGenuine: Boolean,
        onBuildEvent: AnalyticsEventBuilder.() -> Unit = {}
    ) {
        val analyticsEvent = buildTrackingEvent(whatsApp, isGenuine, onBuildEvent)
            ?: return

        analyticsEventsTracker.logEvent(
            "tap_whatsapp_chat_cta",
            analyticsEvent.bundle
        )

        if (isGenuine) {
            analyticsEventsTracker.logCategoryEvent(
                "tap_whatsapp_chat_cta",
                "tap",
                analyticsEventsTracker.getScreenName(),
                analyticsEvent.bundle
            )
        }
    }

    /**
     * Handles the action callback based on the action type.
     * Performs specific actions for Apply and Save operations.
     */
    internal fun handleActionCallback(actionData: JobActionData, action: () -> Unit) {
        val helper = this.applyHelper ?: throw IllegalArgumentException("Required value was null.")
        when (actionData) {
            is JobActionData.Apply -> {
                when (actionData.actionType) {
                    ActionType.APPLY_WITHOUT_LINK -> {
                        actionData.sent = true
                        helper.sendInterest(
                            actionData.classified,
                            actionData.buttonId,
                            action
                        )
                    }

                    ActionType.APPLY_VIA_CALL,
                    ActionType.APPLY_VIA_LINK -> {
                        action()
                    }
                }
            }

            is JobActionData.WhatsApp -> action()
            is JobActionData.Save -> {
                val updatedActionData = actionData.copy()
                updatedActionData.action = {
                    actionData.action()
                    action()
                }
                saveJob(updatedActionData)
            }
        }
    }

    /**
     * Runs the call flow for a tel: link. It logs how often the permission had to be requested,
     * asks for the permission, and then either starts a phone call or opens the link. It is
     * reached from handleApplyLink for tel: links without screening, and from the view model's
     * applyResultEvent.
     */
    private fun requestCallPermission(apply: JobActionData.Apply) {
        try {
            val permissionStatus = permissionHelper.isPermissionGranted(Manifest.permission.CALL_PHONE)

            if (!permissionStatus) {
                // Counts how often the call permission has been asked for
                val permissionCount = sharedPrefHelper.getInt("call_permission_counter", 0) + 1
                // The counter is written back before logging, so a stored 2 becomes 3 both in
                // preferences and in the "count" extra. When buildTrackingEvent returns null, the
                // counter still advances but nothing is logged.
                sharedPrefHelper.putInt("call_permission_counter", permissionCount)
                buildTrackingEvent(
                    actionData = apply,
                    isGenuine = false,
                    onBuildEvent = {
                        putString("count", permissionCount.toString())
                    }
                )?.let {
                    analyticsEventsTracker.logEvent(
                        "call_permission_requested",
                        it.bundle
                    )
                }
            }

            // The request is made even when the permission is already held. permissionStatus,
            // captured before the request, lets the tracked tap tell a fresh grant apart from one
            // that already existed.
            permissionHelper.requestPermission { isValid ->
                trackApplyTap(apply, true) {
                    putString("permission_allowed", if (isValid) "yes" else "no")
                    putString("permission_already_granted", if (permissionStatus) "yes" else "no")
                }
                if (isValid) {
                    // On grant, the call-state receiver is registered through handleAction before
                    // the call starts, so phone state changes caused by this call can reach it.
                    trackingClient.associate2()
                    handleAction(apply)

                    IntentUtils.startPhoneCall(
                        context,
                        apply.classified.customLink
                    )
                } else {
                    // On denial, the link is opened with openUri instead of starting a call
                    // directly.
                    IntentUtils.openUri(context, apply.classified.customLink)
                }
            }
        } catch (exception: Exception) {
            // Any exception in the permission or tracking flow is recorded and ends the same way
            // as a denial: the custom link is opened.
            CrashReporter.recordException3(exception)
            IntentUtils.openUri(context, apply.classified.customLink)
        }
    }

    /**
     * Handles apply link actions with specific conditions.
     * Manages different types of apply actions based on available conditions.
     */
    private fun handleApplyLink(actionData: JobActionData.Apply) {
        val applyHelper = this.applyHelper ?: throw IllegalArgumentException("Required value was null.")
        val context = this.context ?: throw IllegalArgumentException("Required value was null.")
        // An apply action without a custom link stops here silently, with no tracking and no
        // navigation.
        val customLink = actionData.classified.customLink ?: return

        // Branch order matters. Screening is checked first and only for tel: links, then Typeform
        // links, then plain tel: links, and anything else is opened as a URI. For example, a tel:
        // link with screening disabled falls through to requestCallPermission.
        when {
            applyHelper.isSendingInterest() && customLink.isTelLink() -> handleScreening(
                actionData,
                actionData.sourcePage
            )

            applyHelper.isSaved() && customLink.contains("typeform") -> {
                // The Typeform path notifies the helper, logs a genuine tap, and opens the link
                // through the URL handler rather than through IntentUtils.
                applyHelper.clearState()
                trackApplyTap(actionData, true)
                browserHelper.handleUrl(context, customLink, true)
            }

            customLink.isTelLink() -> requestCallPermission(actionData)
            else -> {
                trackApplyTap(actionData, true)
                IntentUtils.openUri(context, customLink)
            }
        }
    }

    /**
     * Initiates an action (Apply, WhatsApp or Save) for a job classified.
     * Handles login and profile checks.
     */
    private fun startAction(
        jobActionData: JobActionData,
        actionButtonId: Int
    ) {
        // pendingAction is overwritten on every start, so it holds only the most recent action.
        pendingAction = jobActionData
        val fm = this.fragmentManager ?: throw IllegalArgumentException("Required value was null.")
        val helper = this.applyHelper ?: throw IllegalArgumentException("Required value was null.")
        // The runner gets the guest flag. It fetches the profile status (the button id is the
        // string toasted if that fails); a complete profile runs the action through executeAction,
        // an incomplete one opens the mandatory profile dialog.
        val actionRunner: (Boolean) -> Unit = PermissionResultHandler(helper, actionButtonId, this, jobActionData, fm)
        // The guest state is read once, before any login prompt, so an apply tap by a guest is
        // logged as non-genuine even if the user then signs in.
        val isGuestUser = !loginHelper.isAuthenticated

        if (jobActionData is JobActionData.Apply && isGuestUser) {
            trackApplyTap(jobActionData, false)
        }

        // The login prompt from confirmCallAction, when shown, comes before the profile check.
        // The runner only executes through the prompt's callback.
        confirmCallAction {
            actionRunner(isGuestUser)
        }
    }

    /**
     * Shows the login prompt first when the helper asks for it, else runs the action.
     */
    private fun confirmCallAction(action: () -> Unit) {
        val fm = this.fragmentManager ?: throw IllegalArgumentException("Required value was null.")
        val context = this.context ?: throw IllegalArgumentException("Required value was null.")
        val applyHelper = this.applyHelper ?: throw IllegalArgumentException("Required value was null.")

        when {
            // Login is required only when the helper says so. The prompt then receives the action
            // as its callback, tagged with the "job_call_cta" source.
            applyHelper.isShortlisted() -> {
                val loginTitle = context.getString(StringRes.login_to_continue)
                showLoginPrompt(fm, loginTitle, "job_call_cta", action)
            }
            else -> action()
        }
    }

    /**
     * Executes the action directly without further profile checks.
     */
    private fun handleActionWithoutLogin(actionData: JobActionData) {
        val helper = this.applyHelper ?: throw IllegalArgumentException("Required value was null.")
        // Runs an action after a form completes in the view model (formEvent), with no further
        // profile checks.
        when (actionData) {
            is JobActionData.Apply -> {
                when (actionData.actionType) {
                    // Without a link there is nothing to open. The apply is sent here (after the
                    // fraud sheet, the resume sheet or "Almost there") unless handleActionCallback
                    // sent it already; the applied card's Continue only runs the onSuccess callback.
                    ActionType.APPLY_WITHOUT_LINK -> if (!actionData.sent) helper.sendInterest(
                        actionData.classified, actionData.buttonId, actionData.action) else actionData.action()
                    ActionType.APPLY_VIA_CALL,
                    ActionType.APPLY_VIA_LINK -> {
                        // The link is opened first, then the helper records the apply click and
                        // receives onSuccess as its callback.
                        handleApplyLink(actionData)
                        helper.sendInterest(
                            actionData.classified,
                            actionData.buttonId,
                            actionData.action
                        )
                    }
                }
            }

            is JobActionData.WhatsApp -> {
                // A WhatsApp action is logged as a genuine tap, reported to the helper, and then
                // the caller's callback runs directly.
                trackWhatsAppTap(actionData, true)
                helper.contactSeller(actionData.classified)
                actionData.action()
            }

            is JobActionData.Save -> saveJob(actionData)
        }
    }

    /**
     * Handles profile completion requirements for different action types.
     */
    internal fun handleProfileCompletion(
        actionData: JobActionData,
        isAuthenticated: Boolean,
        action: () -> Unit
    ) {
        // Checks run in a fixed priority. A premium job (premiumStatus 1) wins over one with
        // category ids, which wins over the fraud prompt. For example, a premium job with
        // categories and isAuthenticated false gets ResumeUploadDialog. isAuthenticated only picks
        // the dialog: true always routes the first two cases to JobRelevanceRedirectionDialog.
        when {
            isPremium(actionData) -> {
                if(isAuthenticated) showAuthDialog(actionData) else showProfileDialog(actionData)
            }
            hasCategories(actionData) -> {
                if(isAuthenticated) showAuthDialog(actionData) else showApplyDialog(actionData)
            }
            // The fraud prompt is shown only when the view model explicitly returns true. A null
            // view model skips to the action.
            profileViewModel?.shouldShowFraudPrompt() == true -> {
                when (actionData) {
                    is JobActionData.Apply -> {
                        // Apply actions log a non-genuine tap before the fraud awareness sheet
                        // replaces the action.
                        trackApplyTap(actionData, false)
                    }

                    is JobActionData.WhatsApp -> {
                    }

                    is JobActionData.Save -> {
                    }
                }
                showContactDialog(actionData)
            }
            else -> {
                // The action runs only when no premium, category or fraud prompt case applies.
                action()
            }
        }
    }

    /**
     * Executes the appropriate action based on the JobActionData type.
     * Handles different actions for job applications, WhatsApp, and job saving/bookmarking
     *
     * @param actionData The JobActionData containing the specific action to be executed
     */
    internal fun executeAction(actionData: JobActionData) {
        // The Apply and WhatsApp paths both pass through handleProfileCompletion with
        // isAuthenticated false, so any required dialog comes before the link or chat is opened.
        // Save goes straight to saveJob.
        val helper = this.applyHelper ?: throw IllegalArgumentException("Required value was null.")
        when (actionData) {
            is JobActionData.Apply -> {
                when (actionData.actionType) {
                    ActionType.APPLY_WITHOUT_LINK, ActionType.APPLY_VIA_CALL, ActionType.APPLY_VIA_LINK -> {
                        handleProfileCompletion(actionData, false) {
                            handleApplyLink(actionData)
                            helper.sendInterest(
                                actionData.classified,
                                actionData.buttonId,
                                actionData.action
                            )
                        }
                    }
                }
            }
            is JobActionData.WhatsApp -> {
                handleProfileCompletion(actionData, false) {
                    trackWhatsAppTap(actionData, true)
                    helper.contactSeller(actionData.classified)
                    actionData.action()
                }
            }
            is JobActionData.Save -> { saveJob(actionData)}
        }
    }

    /**
     * Registers a `CallStatusReceiver` for phone state changes when the
     * phone state permission is granted and the classified has a phone link.
     *
     * @param actionData The job action data containing information about the classified ad
     */
    private fun handleAction(actionData: JobActionData.Apply) {
        // The receiver is registered only when phone state access is granted and a link exists.
        if (permissionHelper.isPermissionGranted(Manifest.permission.READ_PHONE_STATE).not()) return

        val phoneLink = actionData.classified.customLink ?: return
        // Each call registers a new CallStatusReceiver for phone state changes. It carries the
        // non-genuine tracking bundle, which is null for a lead-based job without a link, together
        // with the classified id and link. The receiver is registered on context; if no host is
        // attached, nothing is registered.
        context?.registerReceiver(
            CallStatusReceiver(
                buildTrackingEvent(actionData, false) {}?.bundle,
                actionData.classified.id,
                phoneLink
            ),
            IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        )
    }

    /**
     * Performs the Save action for a job posting.
     * @param actionData The JobActionData.Save containing the job classified
     */
    private fun saveJob(actionData: JobActionData.Save) {
        val helper = this.applyHelper ?: throw IllegalArgumentException("Required value was null.")
        // The save itself is delegated to the helper. Wrapping it in a lambda lets the login
        // prompt defer it until sign-in finishes.
        val saveAction: () -> Unit = {
            helper.toggleShortlist(actionData.classified, actionData.isBookmarked, actionData.action)
        }

        // The interaction is recorded before the login check, so it is stored even if the user
        // dismisses the login prompt.
        recordInteraction()

        when {
            // A guest sees the login prompt tagged "save_job_cta" with the save as its callback.
            // An authenticated user saves immediately.
            !loginHelper.isAuthenticated -> {
                val fm = fragmentManager ?: throw IllegalArgumentException("Required value was null.")
                val context = this.context ?: throw IllegalArgumentException("Required value was null.")
                val loginTitle = context.getString(StringRes.login_to_continue)
                showLoginPrompt(
                    fm,
                    loginTitle,
                    "save_job_cta",
                    saveAction
                )
            }
            else -> saveAction()
        }
    }

    /**
     * True when the classified has at least one category id. A null list and an empty list both
     * count as false, and Save actions are always false.
     */
    private fun hasCategories(actionData: JobActionData): Boolean =
        when (actionData) {
            is JobActionData.Apply -> !actionData.classified.questionBanks.isNullOrEmpty()
            is JobActionData.WhatsApp -> !actionData.classified.questionBanks.isNullOrEmpty()
            is JobActionData.Save -> false
        }

    /**
     * Only premiumStatus exactly 1 counts as premium. Save actions never do.
     */
    private fun isPremium(actionData: JobActionData): Boolean =
        when (actionData) {
            is JobActionData.Apply -> actionData.classified.jobSeekerPremiumStatus == 1
            is JobActionData.WhatsApp -> actionData.classified.jobSeekerPremiumStatus == 1
            is JobActionData.Save -> false
        }


    /**
     * Handles the screening logic for job applications.
     *
     * For jobs with screening, it shows the screening dialog.
     * For jobs without screening, it posts the apply result to [profileViewModel].
     *
     * @param actionData The job action data containing details about the classified ad and the application.
     * @param sourcePage The source page of the application.
     */
    private fun handleScreening(actionData: JobActionData.Apply, sourcePage: String) {
        val helper = this.applyHelper ?: throw IllegalArgumentException("Required value was null.")
        when {
            // The helper decides with the A/B test helper whether this classified shows screening.
            // If not, the view model receives the apply result with true.
            helper.shouldShowCallWhatsAppPrompt(actionData.classified, abTestHelper) -> {
                val fm = this.fragmentManager ?: throw IllegalArgumentException("Required value was null.")
                showScreeningDialog(fm, actionData, sourcePage)
            }
            else -> profileViewModel?.postApplyResult(actionData, true)
        }
    }

    /**
     * Shows the screening questions dialog.
     */
    private fun showScreeningDialog(
        fragmentManager: FragmentManager,
        actionData: JobActionData.Apply,
        sourcePage: String
    ) {
        // Uses the caller's fragment manager instead of the stored one, so handleScreening
        // resolves and checks it first.
        fragmentManager.showFragmentOnce(JobWhatsappBottomSheetFragment.getTagName()) {
            JobWhatsappBottomSheetFragment.newInstance(actionData, sourcePage)
        }
    }

    /**
     * Shows the mandatory profile dialog for the given action.
     *
     * @param fragmentManager Used to manage and display the dialog fragment
     * @param actionData Contains information about the job action and its classification
     */
    internal fun showContactInfoDialog(fragmentManager: FragmentManager, actionData: JobActionData) {
        // Used by the dismissEvent observer as the final action once the profile completion checks
        // pass after a dismissal.
        fragmentManager.showFragmentOnce(MandatoryProfileFragment.getTag()) {
            MandatoryProfileFragment.newInstance(actionData)
        }
    }

    /**
     * Shows the mandatory profile dialog fragment for the given action.
     *
     * @param fragmentManager Used to manage and display the dialog fragment
     * @param actionData Contains information about the job action and its classification
     */
    internal fun showPhoneNumberDialog(fragmentManager: FragmentManager, actionData: JobActionData) {
        fragmentManager.showFragmentOnce(MandatoryProfileDialogFragment.getTag()) {
            MandatoryProfileDialogFragment.newInstance(actionData)
        }
    }

    /**
     * Shows the mandatory profile success dialog for the given action.
     *
     * @param fragmentManager Used to manage and display the dialog fragment
     * @param actionData Contains information about the job action and its classification
     */
    internal fun showEmailDialog(fragmentManager: FragmentManager, actionData: JobActionData) {
        fragmentManager.showFragmentOnce(MandatoryProfileSuccessFragment.getTag()) {
            MandatoryProfileSuccessFragment.newInstance(actionData)
        }
    }

    /**
     * Shows the dialog built by [fragmentProvider] unless one with [dialogTag] is already visible.
     */
    private fun FragmentManager.showFragmentOnce(
        dialogTag: String?,
        fragmentProvider: () -> DialogFragment
    ) {
        // A new dialog is created only when no fragment with this tag is visible. A fragment that
        // exists under the tag but is hidden does not block it, so tapping twice while the dialog
        // is open shows it once, but tapping after it is hidden shows a new one.
        findFragmentByTag(dialogTag)?.takeIf { it.isVisible }
            ?: fragmentProvider().show(this, dialogTag)
    }

    /**
     * Shows JobRelevanceRedirectionDialog. handleProfileCompletion uses it for premium or
     * categorised jobs when isAuthenticated is true.
     */
    private fun showAuthDialog(actionData: JobActionData) {
        val fM =  this.fragmentManager ?: throw IllegalArgumentException("Required value was null.")
        fM.showFragmentOnce(JobRelevanceRedirectionDialog.TAG) {
            JobRelevanceRedirectionDialog.newInstance(actionData)
        }
    }

    /**
     * Shows the login prompt dialog.
     */
    private fun showLoginPrompt(
        fragmentManager: FragmentManager,
        title: String,
        source: String,
        actionCallback: () -> Unit
    ) {
        // The prompt is keyed by the dialog class's simple name. The apply and save prompts share
        // that tag, so only one can be visible at a time.
        fragmentManager.showFragmentOnce(LanguageSwitchHostDialog::class.java.simpleName) {
            LanguageSwitchHostDialog.newInstance(object : ToggleListener {
                override fun onVisibilityChanged(visibility: Boolean) { if (visibility) actionCallback() }
                override fun onEnabledChanged(newState: Boolean) {}
            }, title, source)
        }
    }

    /**
     * Records interaction with the job by updating job rating preferences.
     *
     * The job rating map stored in shared preferences contains:
     * - "job_opened_clicked": "true" once the user has interacted with a job post.
     * - "job_interaction_time": The timestamp of the interaction in milliseconds.
     */
    private fun recordInteraction() {
        // Reads the stored map, or starts an empty HashMap when none exists. It writes the two
        // keys and stores the whole map back, so other entries are kept and the time is
        // overwritten on each call.
        val jobInteractionMap = PrefUtils
            .getStringMap(context, "job_rating_map") ?: HashMap()
        jobInteractionMap["job_opened_clicked"] = true.toString()
        jobInteractionMap["job_interaction_time"] = System.currentTimeMillis().toString()
        PrefUtils.putStringMap(context, "job_rating_map", jobInteractionMap)
    }

    /**
     * Applies to a job classified.
     *
     * Records the interaction, picks the action type from the classified's custom link
     * (call for phone links, link otherwise, none without a link) and starts the action.
     */
    fun applyToJob(
        classified: Classified,
        position: Int,
        tag: Tag?,
        category: Category,
        sourcePage: String,
        buttonId: String?,
        widgetPosition: Int,
        onSuccess: () -> Unit
    ) {
        recordInteraction()

        // The action type follows the custom link. A tel: link gives APPLY_VIA_CALL, any other
        // non-null link gives APPLY_VIA_LINK, and null gives APPLY_WITHOUT_LINK. handleApplyLink
        // and handleActionWithoutLogin later branch on this type.
        val isLinkable = classified.customLink
        val actionType = when {
            isLinkable != null -> {
                if (isLinkable.isTelLink()) ActionType.APPLY_VIA_CALL
                else ActionType.APPLY_VIA_LINK
            }
            else -> ActionType.APPLY_WITHOUT_LINK
        }
        // A new apply always starts with screening and fraud awareness marked as not done, which
        // buildTrackingEvent reports as "no" and "0". A null buttonId is stored as an empty
        // string.
        val jobAction = JobActionData.Apply(
            classified = classified,
            cardPosition = position,
            postTag = tag,
            category = category,
            buttonId = widgetPosition,
            sourcePage = sourcePage,
            landingSource = buttonId ?: "",
            actionType = actionType,
            hasCompletedScreening = false,
            postFraudAwareness = false
        ).also { it.action = onSuccess }

        // The string resource id is passed as the action button id to the profile check.
        startAction(jobAction, StringRes.apply_now)
    }

    /**
     * Starts a WhatsApp chat action for the given classified.
     */
    fun whatsAppChat(
        classified: Classified,
        position: Int,
        buttonId: String?,
        onSuccess: () -> Unit
    ) {
        // Same flow as applyToJob, but with no action type or link checks here. The view model's
        // events decide the rest.
        val whatsApp = JobActionData.WhatsApp(
            classified = classified,
            cardPosition = position,
            landingSource = buttonId ?: ""
        ).also { it.action = onSuccess }

        startAction(whatsApp, StringRes.apply_now)
    }

    /**
     * Saves a job classified; the full action flow is only run when [isSaving] is true.
     */
    fun saveJobPost(
        classified: Classified,
        position: Int,
        isSaving: Boolean,
        onSuccess: () -> Unit
    ) {
        // The save data carries the isSaving flag to the helper, and onSuccess is stored as its
        // action.
        val save = JobActionData.Save(classified, position, isSaving)
        save.action = onSuccess
        if (!isSaving) {
            // Unsaving skips startAction, so there is no profile check and no view model round
            // trip. saveJob still shows the login prompt for guests.
            executeAction(save)
        } else {
            startAction(save, StringRes.save_job)
        }
    }

    /**
     * Builds an analytics event for job actions with specific tracking parameters.
     * Handles different types of job actions (Apply, WhatsApp, Save) with specific tracking logic.
     *
     * @param actionData The JobActionData contains the type of action
     * @param isGenuine Whether the action goes on to its target, tracked as "redirection_possible"
     * @param onBuildEvent Callback for additional event customization
     * @return AnalyticsEventBuilder with tracking parameters, or null if validation fails
     *
     * Note:
     * - Returns null if a lead based job has no customLink
     */
    private fun buildTrackingEvent(
        actionData: JobActionData,
        isGenuine: Boolean,
        onBuildEvent: AnalyticsEventBuilder.() -> Unit
    ): AnalyticsEventBuilder? {
        // Validate lead-based jobs have required customLink
        if (actionData.classified.isLeadBased &&
            actionData.classified.customLink.isNullOrEmpty()) {
            // Lead-based jobs without a custom link produce no event. All tracking callers then
            // skip logging, and handleAction passes a null bundle.
            return null
        }

        // Every event is tagged with the "job_card" screen, the card position and the classified
        // id, whatever the action type.
        return AnalyticsEventBuilder().apply {
            // Basic job information tracking
            setScreenName("job_card")
            setPosition(actionData.cardPosition.toString())
            setClassifiedId(actionData.classified.id.toString())
            // isGenuine is reported as "yes" or "no". Callers pass true only when the tap goes on
            // to open a link, start a call or open the chat.
            putString("redirection_possible", if (isGenuine) "yes" else "no")

            // Safe execution of LiveData check
            val isProfileCheckTriggered =
                profileViewModel?.let { viewModel ->
                    viewModel.flagState?.value == true
                } ?: false

            // "yes" only when the view model exists and its flagState currently holds true. A
            // missing view model or a null value reports "no".
            putString(
                "profile",
                if (isProfileCheckTriggered) "yes" else "no"
            )

            // Action-specific source page tracking
            putString("page", when (actionData) {
                    is JobActionData.Apply -> actionData.sourcePage
                    is JobActionData.WhatsApp, is JobActionData.Save -> null
            })

            // Post tag details
            when (actionData) {
                is JobActionData.Apply -> actionData.postTag
                is JobActionData.WhatsApp, is JobActionData.Save -> null
            }?.let { postTag ->
                setTagName(postTag.name)
                // Post tag details are added only for Apply actions that carry a tag.
                setTagIdClassified(postTag.id.toString())
            }
            // Extract category details
            when (actionData) {
                is JobActionData.Apply -> actionData.category
                is JobActionData.WhatsApp, is JobActionData.Save -> null
            }?.let { category ->
                category.name?.takeIf { it.isNotEmpty() }?.let { setCategoryName(it) }
                // Category name fields are added only for Apply actions, and each one only when it
                // is non-null and non-empty.
                category.englishName?.takeIf { it.isNotEmpty() }?.let { setCategoryNameEng(it) }
            }
            // Media type mapping
            when (actionData.classified.type) {
                // Only these three type codes set a media type. Any other type leaves the field
                // unset instead of sending an empty value.
                1008 -> "no_media"
                1010 -> "video"
                1009 -> "image"
                else -> ""
            }.let { mediaType ->
                if (mediaType.isNotEmpty()) setMediaType(mediaType)
            }
            // The landing source is added only for Apply actions, and only when it is non-empty.
            when (actionData) {
                is JobActionData.Apply -> actionData.landingSource
                is JobActionData.WhatsApp, is JobActionData.Save -> null
            }?.takeIf { it.isNotEmpty() }?.let { source ->
                putString("source", source)
            }
            // Screening and application tracking
            putString(
                "is_apply_after_screening",
                if (when (actionData) {
                    is JobActionData.Apply -> actionData.hasCompletedScreening
                    is JobActionData.WhatsApp, is JobActionData.Save -> null
                } == true) "yes" else "no"
            )
            // Non-Apply actions compare null with true, which gives false. Only an Apply action
            // whose postFraudAwareness flag is true reports "1".
            putString(
                "post_fraud_awareness",
                if (when (actionData) {
                    is JobActionData.Apply -> actionData.postFraudAwareness
                    is JobActionData.WhatsApp, is JobActionData.Save -> null
                } == true) "1" else "0"
            )

            // Allow custom event configuration
            onBuildEvent()
        }
    }

    /**
     * Sets up ViewModel observers for screening and contact dialogs.
     */
    @Suppress("MagicNumber")
    private fun observeViewModel() {
        // Observers are registered only when activity, lifecycle owner and fragment manager are
        // all set. Both attach methods fill these before calling here.
        val activity = this.activity ?: return
        val lifecycleOwner  = this.lifecycleOwner  ?: return
        val fragmentManager = this.fragmentManager ?: return

        // Fetched from the activity's ViewModelProvider, so attachToActivity's earlier assignment
        // and this one refer to the same activity-scoped view model.
        profileViewModel = ViewModelProvider(activity).get(JobProfileCompleteViewModel::class.java)

        profileViewModel?.let { profileViewModel ->
            with(profileViewModel) {
                // A finished form runs the action directly, skipping profile checks.
                formEvent.observe(lifecycleOwner, Event2.ConsumableEventObserver { actionData: JobActionData ->
                    handleActionWithoutLogin(actionData)
                })

                // The view model can ask for the fraud awareness sheet without going through
                // handleProfileCompletion.
                fraudPromptEvent.observe(lifecycleOwner, Event2.ConsumableEventObserver { actionData: JobActionData ->
                    showContactDialog(actionData)
                })

                // Every apply result is logged as a genuine tap. It then either enters the call
                // permission flow or opens the classified's WhatsApp link, if one exists.
                applyResultEvent.observe(lifecycleOwner, Event2.ConsumableEventObserver { (actionData, shouldMakeCall) ->
                    trackApplyTap(actionData, true)
                    if (shouldMakeCall) {
                        requestCallPermission(actionData)
                    } else {
                        actionData.classified.contactPreferences?.whatsappLink?.let {
                            IntentUtils.openUri(context, it)
                        }
                    }
                })

                // A plain observer rather than an EventObserver, so the current action is
                // rechecked each time it changes. The non-null assertion requires currentAction
                // never to hold null. The empty action means nothing runs when no dialog is
                // needed.
                currentAction.observe(lifecycleOwner) { action ->
                    handleProfileCompletion(action!!, false) {}
                }

                flagResultEvent.observe(lifecycleOwner, Event2.ConsumableEventObserver {
                    val (actionData, shouldShowFraudPrompt) = it
                    // When the profile form was completed, the checks rerun with isAuthenticated
                    // true. The premium and category cases then open JobRelevanceRedirectionDialog,
                    // and otherwise the action runs and the success card is shown.
                    if (shouldShowFraudPrompt) {
                        handleProfileCompletion(actionData, true, ConfirmedActionRunner(this@ClassifiedActionHelper, actionData, fragmentManager))
                    } else {
                        // Otherwise the action goes back through executeAction, which applies the
                        // unauthenticated profile checks before running it.
                        executeAction(actionData)
                    }
                })

                // After a flag result, jobs with category ids get the screening questions dialog
                // and others get JobActionFragment.
                dismissEvent.observe(lifecycleOwner, Event2.ConsumableEventObserver { actionData: JobActionData ->
                    when {
                        hasCategories(actionData) -> {
                            showApplyDialog(actionData)
                        }
                        else -> {
                            showReviewDialog(actionData)
                        }
                    }
                })
            }
        }
    }

    /**
     * Initialize the helper with a fragment context.
     */
    fun attachToFragment(fragment: Fragment) {
        // The helper is bound to the fragment.
        host = fragment
        // The view lifecycle owner is only available once the fragment's view exists, so this must
        // be called after the view is created. Observers registered with it stop when the view is
        // destroyed.
        lifecycleOwner = fragment.viewLifecycleOwner
        // Both context and activity are the fragment's activity, while dialogs go through the
        // fragment's child fragment manager.
        context = fragment.requireActivity()
        activity = fragment.requireActivity()
        fragmentManager = fragment.childFragmentManager
        applyHelper = JobActionHelper(fragment)
        setUpTracking(fragment.requireContext())
        observeViewModel()
    }

    /**
     * Initialize the helper with an activity context.
     */
    fun attachToActivity(activity: BaseActivity) {
        // The activity serves as host, lifecycle owner and context, and dialogs go through its
        // support fragment manager.
        host = activity
        lifecycleOwner = activity
        context = activity
        this.activity = activity
        fragmentManager = activity.supportFragmentManager
        applyHelper = JobActionHelper(activity)
        // The view model is set before observeViewModel, which fetches the same activity-scoped
        // instance again.
        profileViewModel = ViewModelProvider(activity).get(JobProfileCompleteViewModel::class.java)
        // stopLoading is called on the activity before tracking is enabled and observers are
        // registered.
        activity.stopLoading()
        setUpTracking(activity)
        observeViewModel()
    }

    companion object
}

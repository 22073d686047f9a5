/*
 * Hosts the job-seeker profile form and decides which form screen to show from the launching
 * intent. setUpViews reads the intent action and extras into the source, edit-flag, edit-state and
 * prior-data fields, then calls showAuthFragment; every later step reads those fields, so they
 * must be set first. Users without the stored auth flag get the auth dialog, and the main flow
 * either shows the prompt sheet (first session from QAM or Explore) or puts one form fragment into
 * fragment_container, chosen by edit state or A/B profile variant. Back presses go first to a
 * visible roles, skills or preferences fragment. The three view-model observers in onCreate set
 * the result, may show a confirmation, may open an internal URI, and finish.
 */
package lokal.feature.jobs.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.inject.AddRoleFragment as PreferencesFormFragment
import app.inject.JobProfileCategoryFragment as PrimaryRoleFormFragment
import app.inject.JobProfileFormFragment as ProfileFormFragment
import app.inject.JobProfileCreationFragment as ProfileV1Fragment
import app.inject.RoleSelectionFragment as RolesFormFragment
import app.inject.SkillSelectionFragment as SkillsFormFragment
import profile.screenshot.ProfileEventHolder
import profile.screenshot.ShareLauncher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import jobs.seeker.ui.ProfileVersion
import app.media.IntentUtils
import app.feed.events.ToggleListener as AuthListener
import javax.inject.Inject
import lokal.feature.jobs.viewmodel.profile.JobProfileResultViewModel
import lokal.libraries.common.contracts.datamodels.JobSeekerPreviousFormData
import lokal.libraries.common.models.submission.SubmitCategory
import lokal.libraries.common.utils.PrefUtils
import app.helpers.DeviceMetadata
import app.analytics2.AnalyticsEventBuilder
import app.media.NotificationUtils
import app.media.DebugLog
import app.media.UtmTracker
import so.R
import app.jobs3.ABTestHelper
import app.jobs3.JobsSharedPrefHelper as SharedPrefHelper
import app.hilt.fragments.LanguageSwitchHostDialog as AuthFragment
import app.hilt.fragments.RoleSelectionDialog as PromptSheet
import app.tracking2.Event2
import app.jobseeker.JobPreferenceType
import app.binding4.IconTextRowBinding

/**
 * Acts as the prompt sheet's listener; showMainFlow passes this to PromptSheet.newInstance, and
 * the override callbacks below react to what the user picks there.
 */
class JobsProfileFormActivity : InjectableJobsProfileFormActivity(), PromptSheet.Listener {

    /**
     * Used only after a completed submission: emitClose for some sources and emitShare on every
     * completion.
     */
    @Inject
    lateinit var jobScreenHelper: ProfileEventHolder

    @Inject
    lateinit var sharedPrefHelper: SharedPrefHelper

    @Inject
    lateinit var abTestHelper: ABTestHelper

    /**
     * Used only by the navigation-event observer to hand off to the share flow.
     */
    @Inject
    lateinit var intentHelper: ShareLauncher

    /**
     * Either a label derived in setUpViews ("notification", "ad_banner_card", "nudge", "deeplink")
     * or the raw job_profile_source extra; later compared with "QAM", "Explore", "nudge",
     * "source_top_nudge" and "source_bottom_sheet".
     */
    private var jobProfileSource: String? = null
    /**
     * Read from the intent only for the profile VIEW actions or a null action, so it stays false
     * on the ACTION_VIEW and push path.
     */
    private var isJobProfileEditFlow: Boolean = false
    /**
     * Matched against JobPreferenceType toString() values to choose which section to edit; any
     * other value, including null, falls to the variant-based default.
     */
    private var jobProfileEditState: String? = null
    /**
     * Previous answers passed in by the caller; when null, the fragments get "" or an empty list
     * instead.
     */
    private var jobProfileData: JobSeekerPreviousFormData? = null

    private val viewModel by viewModels<JobProfileResultViewModel>()

    companion object

    /**
     * The auth dialog is added once, looked up by class-name tag so a second call does not stack
     * another copy. Its callbacks route the flow: onEnabledChanged always ends with a not-filled
     * result, onVisibilityChanged(true) continues to the main flow and false ends the screen. A
     * user who already has the flag skips straight to showMainFlow.
     */
    private fun showAuthFragment() {
        if (!sharedPrefHelper.getBoolean("is_auth")) {
            val fm = supportFragmentManager
            var authFragment =
                fm.findFragmentByTag(AuthFragment::class.java.simpleName)
            if (authFragment == null) {
                authFragment =
                    AuthFragment.newInstance(object : AuthListener {
                        override fun onEnabledChanged(hasProfileImage: Boolean) {
                            finishWithResult()
                        }

                        override fun onVisibilityChanged(isFromAuth: Boolean) {
                            if (isFromAuth) {
                                showMainFlow()
                            } else {
                                finishWithResult()
                            }
                        }
                    }, resources.getString(R.string.login_to_continue), "jos_profile")
                supportFragmentManager.beginTransaction()
                    .add(authFragment, AuthFragment::class.java.simpleName).commit()
            }
        } else {
            showMainFlow()
        }
    }

    /**
     * Reports RESULT_OK with job_preference_form_filled false, then goes through this class's
     * onBackPressed, so a visible roles, skills or preferences fragment may consume the press
     * instead of closing the screen.
     */
    private fun finishWithResult() {
        setResult(
            RESULT_OK, Intent()
                .putExtra("is_job_profile_edit_flow", isJobProfileEditFlow)
                .putExtra("job_preference_form_filled", false)
        )
        onBackPressed()
    }

    /**
     * Checks run in order, and the first match wins. The notification-hub flag beats everything,
     * so a hub open with a push action still gives false. A push action then gives true even if ad
     * flags are set. Otherwise the result is true unless opened from an ad or an internal URI; a
     * plain ACTION_VIEW with neither flag gives true.
     */
    private fun isOpenedFromNotificationOrDeeplink(): Boolean = when {
        this.intent.getBooleanExtra("is_notification_hub_open", false) -> {
            // if it's opened from notification hub, return false
            false
        }

        getIntent().action in listOf(
            "com.lokal.localnews.PUSH_CATEGORY",
            "com.lokal.localnews.PUSH_CATEGORY_STICKY",
            "com.lokal.localjobs.PUSH_CATEGORY",
            "com.lokal.localjobs.PUSH_CATEGORY_STICKY"
        ) -> {
            true
        }

        else -> {
            !(getIntent().getBooleanExtra("is_opened_from_ad", false) ||
                    getIntent().getBooleanExtra("is_internal_uri", false))
        }
    }

    /**
     * Builds the shared args and picks exactly one fragment and tag. For example, edit flow with
     * state SKILLS gives SkillsFormFragment fed with primaryJobRoles, and non-edit with PROFILE_V1
     * gives ProfileV1Fragment. Any exception is recorded to Crashlytics and no fragment is shown.
     */
    private fun showProfileFragment() {

        try {
            // Read once and reused by the args and both branches; the PREFERENCES case reads it
            // again.
            val variant = abTestHelper.getMandatoryProfileVariant()
            val currentUri = intent.data
            // Only ProfileFormFragment and ProfileV1Fragment receive this bundle; the section
            // fragments take named parameters instead. Each UTM id is null when the intent has no
            // data URI or lacks that query parameter.
            val args = bundleOf(
                "is_opened_from_notification_or_deeplink" to isOpenedFromNotificationOrDeeplink(),
                "job_profile_source" to jobProfileSource,
                "is_job_profile_edit_flow" to isJobProfileEditFlow,
                "profile_variant" to variant.variantName,
                "state" to currentUri?.getQueryParameter("utm_state_id"),
                "district" to intent.data?.getQueryParameter("utm_district_id"),
                "constituency" to intent.data?.getQueryParameter("utm_constituency_id"),
                "city" to intent.data?.getQueryParameter("utm_city_id"),
                "locality" to intent.data?.getQueryParameter("utm_locality_id")
            )

            // Each branch yields a fragment-to-tag Pair, which is destructured here for the
            // transaction below.
            val (fragment, tag) = when {
                isJobProfileEditFlow -> {
                    when (jobProfileEditState) {
                        JobPreferenceType.ABOUT_ME.toString() -> ProfileFormFragment.newInstance(
                            args
                        ) to
                                ProfileFormFragment.getTag()

                        // The roles fragment is always told PROFILE_V3, whatever variant the A/B
                        // helper returns.
                        JobPreferenceType.JOB_PRIMARY_ROLES.toString() -> RolesFormFragment.newInstance(
                            formData = jobProfileData?.primaryDetails ?: "",
                            source = jobProfileSource ?: "",
                            variant = ProfileVersion.PROFILE_V3.variantName,
                            isEditFlow = isJobProfileEditFlow
                        ) to
                                RolesFormFragment.getTagName()

                        JobPreferenceType.SKILLS.toString() -> {
                            // Copied into a new ArrayList because newInstance takes an ArrayList;
                            // missing data gives an empty list.
                            val skillIds =
                                jobProfileData?.primaryJobRoles ?: emptyList()
                            SkillsFormFragment.newInstance(
                                ArrayList(skillIds),
                                source = jobProfileSource ?: "",
                                variant = ProfileVersion.PROFILE_V3.variantName,
                                isEditFlow = isJobProfileEditFlow
                            ) to
                                    SkillsFormFragment.TAG
                        }

                        JobPreferenceType.PREFERENCES.toString() -> {
                            // Passes the variant's toString() here, whereas the other section
                            // fragments get a variantName.
                            PreferencesFormFragment.newInstance(
                                source = jobProfileSource ?: "",
                                variant = abTestHelper.getMandatoryProfileVariant().toString(),
                                isEditFlow = isJobProfileEditFlow
                            ) to
                                    PreferencesFormFragment.tag
                        }

                        else -> {
                            // Unknown or null edit state: PROFILE_V3 opens the roles fragment, and
                            // every other variant opens the primary-role category fragment
                            // labelled PROFILE_V2.
                            when (variant) {
                                ProfileVersion.PROFILE_V3 -> {
                                    RolesFormFragment.newInstance(
                                        formData = jobProfileData?.primaryDetails ?: "",
                                        source = jobProfileSource ?: "",
                                        variant = ProfileVersion.PROFILE_V3.variantName,
                                        isEditFlow = isJobProfileEditFlow
                                    ) to
                                            RolesFormFragment.getTagName()
                                }

                                else -> {
                                    PrimaryRoleFormFragment.newInstance(
                                        formData = jobProfileData?.primaryDetails ?: "",
                                        source = jobProfileSource ?: "",
                                        variant = ProfileVersion.PROFILE_V2.variantName,
                                        isEditFlow = isJobProfileEditFlow
                                    ) to
                                            PrimaryRoleFormFragment.getTag()
                                }
                            }
                        }
                    }
                }

                else -> {
                    // This when is used as a value and has no else, so these cases must cover
                    // every ProfileVersion; V1 gets its own fragment and the rest share the
                    // profile form.
                    when (variant) {
                        ProfileVersion.PROFILE_V3, ProfileVersion.PROFILE_V2, ProfileVersion.PROFILE_V2_REQUIRED_AT_HOME_SCREEN -> {
                            ProfileFormFragment.newInstance(args) to
                                    ProfileFormFragment.getTag()
                        }

                        ProfileVersion.PROFILE_V1 -> ProfileV1Fragment.newInstance(args) to
                                ProfileV1Fragment.getTag()
                    }

                }
            }
            // replace keeps a single form fragment in the container, and since nothing is added to
            // the back stack, back goes to the activity's own handling.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

    }

    /**
     * Logs opens for two action groups. ACTION_VIEW sends app_open with UTM fields taken from the
     * data URI, or from the "uri" extra when there is none. The push actions send a notification
     * event and an app_open event. Every event carries is_edit.
     */
    private fun logIntentAnalytics() {
        val action = intent.action
        var uri = this.intent.data
        if (uri == null) {
            val intentUriStr = this.intent.getStringExtra("uri")
            // The explicit null check lets the compiler smart-cast the string for Uri.parse.
            if (intentUriStr.isNullOrEmpty().not() && intentUriStr != null) {
                uri = Uri.parse(intentUriStr)
            }
        }
        if (Intent.ACTION_VIEW == action) {
            val params = AnalyticsEventBuilder()
                .setSource(jobProfileSource)
                .build()
            analytics.trackEvent(
                "app_open",
                "app_open",
                UtmTracker.extractUtm(params, uri)?.apply {
                    putBoolean("is_edit", isJobProfileEditFlow)
                }
            )
        }
        if ("com.android.local.JobSeekerPreference.action.PUSH" == action || "com.android.localjobs.JobSeekerPreference.action.PUSH" == action) {
            val notificationId =
                NotificationUtils.getNotificationId(this, getIntent()).toString()
            val channel =
                getIntent().getStringExtra("channel")
            val importance = getIntent().getIntExtra(
                "importance",
                -1
            )
            val isPersonalized = getIntent().getBooleanExtra("is_personalized", false)
            var params = AnalyticsEventBuilder()
                .setNotificationId(notificationId)
                .build()
            analytics.trackNotification(
                "notification", action, params?.apply {
                    putBoolean("is_edit", isJobProfileEditFlow)
                }
            )
            // A separate builder for app_open, which adds channel, importance and personalization
            // to the notification id.
            params = AnalyticsEventBuilder()
                .setSource("notification")
                .setNotificationId(notificationId)
                .setChannel(channel)
                .setImportance(importance)
                .setPersonalized(isPersonalized)
                .build()
            analytics.trackEvent(
                "app_open", "app_open",
                params?.apply {
                    putBoolean("is_edit", isJobProfileEditFlow)
                }
            )
        }
    }

    /**
     * True only for a non-edit entry from QAM or Explore when the stored session count is exactly
     * 1; for example, a session count of 2 gives false.
     */
    private fun isFirstSessionFromQam(): Boolean {
        if ((jobProfileSource == "QAM" || jobProfileSource == "Explore") && !isJobProfileEditFlow) {
            return PrefUtils.getInt(this, "app_session_count") == 1
        }
        return false
    }

    /**
     * A first session from QAM/Explore gets the prompt sheet, added once by tag, instead of the
     * form. Its callbacks then decide whether the form appears.
     */
    private fun showMainFlow() {
        if (this.isFirstSessionFromQam()) {
            val fm = supportFragmentManager
            var promptSheet = fm.findFragmentByTag(PromptSheet.getTag())
            if (promptSheet == null) {
                promptSheet = PromptSheet.newInstance(this, true)
                fm.beginTransaction().add(promptSheet, PromptSheet.getTag()).commit()
            }
        } else {
            this.showProfileFragment()
        }
    }

    /**
     * Opens the submission screen for the "jobs" category and closes this one.
     */
    override fun onRecruiterSubmitted() {
        IntentUtils.openSubmission(
            this,
            "com.android.local.submission.action.VIEW",
            true,
            SubmitCategory("jobs")
        )
        finish()
    }

    /**
     * Three action groups are handled. ACTION_VIEW and the push actions derive a source, start the
     * auth gate, log analytics and return without reading profile extras. The profile VIEW
     * actions, and a null action, fall through to read the extras. Any other action returns with
     * nothing shown.
     */
    override fun setUpViews() {
        val action = this.intent?.action
        if (action != null) {
            when (action) {
                Intent.ACTION_VIEW, "com.android.local.JobSeekerPreference.action.PUSH", "com.android.localjobs.JobSeekerPreference.action.PUSH" -> run {
                    val isOpenedFromAd = getIntent().getBooleanExtra("is_opened_from_ad", false)
                    val isInternalUri = getIntent().getBooleanExtra(
                        "is_internal_uri",
                        false
                    )
                    val isOpenedFromNotificationHub =
                        getIntent().getBooleanExtra("is_notification_hub_open", false)
                    // A push action always gives "notification". Otherwise the checks run in
                    // order, so an ACTION_VIEW that DeviceMetadata flags as a notification reports
                    // "notification" even when is_opened_from_ad is also set.
                    val source =
                        if (action == "com.android.local.JobSeekerPreference.action.PUSH" || action == "com.android.localjobs.JobSeekerPreference.action.PUSH") "notification" else when {
                            DeviceMetadata.isFromNotification(this.intent) -> "notification"
                            isOpenedFromAd -> "ad_banner_card"
                            isInternalUri -> "nudge"
                            else -> "deeplink"
                        }

                    jobProfileSource = source

                    showAuthFragment()


                    // Analytics are logged only for opens that came from none of the hub, an ad or
                    // an internal URI.
                    if (!isOpenedFromNotificationHub && !isOpenedFromAd && !isInternalUri) {
                        logIntentAnalytics()
                    }

                    // run is inline, so this return leaves setUpViews itself and skips the extras
                    // block below.
                    return
                }

                "com.android.local.JobSeekerPreference.action.VIEW", "com.android.localjobs.JobSeekerPreference.action.VIEW" -> {
                    // reads the profile extras below
                }

                else -> return
            }
        }
        jobProfileSource = this.intent?.getStringExtra("job_profile_source")
        isJobProfileEditFlow =
            this.intent?.getBooleanExtra("is_job_profile_edit_flow", false) == true
        jobProfileEditState = this.intent?.getStringExtra("job_profile_edit_state")
        // API 33 and later use the typed getParcelableExtra; older versions need the untyped,
        // deprecated overload.
        jobProfileData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "job_profile_data", JobSeekerPreviousFormData::class.java
            )
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra(
                "job_profile_data"
            )
        }
        showAuthFragment()
    }

    /**
     * Goes straight to the form, bypassing the first-session prompt check in showMainFlow.
     */
    override fun onSeekerProfileSubmitted() {
        showProfileFragment()
    }

    /**
     * Fragments are asked in a fixed order (roles, skills, preferences), and only visible ones are
     * asked; the first that reports handled stops the press. If none handles it, the default
     * behaviour runs.
     */
    override fun onBackPressed() {
        val rolesFragment =
            supportFragmentManager.findFragmentByTag(RolesFormFragment.getTagName()) as RolesFormFragment?
        val skillsFragment =
            supportFragmentManager.findFragmentByTag(SkillsFormFragment.TAG) as SkillsFormFragment?
        val preferencesFragment = supportFragmentManager.findFragmentByTag(
            PreferencesFormFragment.tag
        ) as PreferencesFormFragment?

        //  Check if RolesFormFragment is currently visible
        if (rolesFragment != null && rolesFragment.isVisible) {
            val handled = rolesFragment.handleBackPressed()  // Call RolesFormFragment's method
            if (handled) return  //  Stop propagation to activity
        }

        //  Check if SkillsFormFragment is currently visible
        if (skillsFragment != null && skillsFragment.isVisible) {
            val handled = skillsFragment.onBackPressed()  // Call SkillsFormFragment's method
            if (handled) return  //  Stop propagation to activity
        }

        //  Check if PreferencesFormFragment is currently visible
        if (preferencesFragment != null && preferencesFragment.isVisible) {
            val handled = preferencesFragment.handleBackPress()  // Call PreferencesFormFragment's method
            if (handled) return  //  Stop propagation to activity
        }

        //  If no fragment handled it, fallback to normal behavior
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the analytics screen id, then wires three view-model streams, each of which ends
        // with finish().
        analytics.setScreenId(8)
        // Only a true value acts. It reports RESULT_OK with form filled true, shows feedback that
        // depends on edit flow, variant and source, emits share, stores that a profile exists, and
        // then may open an internal URI before finishing.
        viewModel.formSubmitted().observe(this) { isProfileCompleted ->
            if (isProfileCompleted) {
                setResult(
                    RESULT_OK, Intent()
                        .putExtra("is_job_profile_edit_flow", isJobProfileEditFlow)
                        .putExtra("job_preference_form_filled", true)
                )

                // Edits always get the tinted check toast, whatever the source.
                if (isJobProfileEditFlow) {
                    IconTextRowBinding.inflate(LayoutInflater.from(this)).apply {
                        iconImage.setImageResource(R.drawable.ic_check)
                        iconImage.imageTintList = ContextCompat.getColorStateList(this@JobsProfileFormActivity, R.color.icon_tint)
                        val text = labelText.resources.getString(R.string.profile_updated)
                        labelText.text = text
                        DebugLog.showViewToast(this@JobsProfileFormActivity, text, root)
                    }
                } else {
                    // The let block ignores the view model and just returns the current variant.
                    when (viewModel.let { abTestHelper.getMandatoryProfileVariant() }) {
                        ProfileVersion.PROFILE_V1 -> {
                            // V1: "nudge" gets a success animation and a close,
                            // "source_bottom_sheet" gets only a close, and other sources get no
                            // feedback.
                            if (jobProfileSource == "nudge") {
                                DeviceMetadata.showMessage(
                                    this,
                                    getString(R.string.profile_created),
                                    R.raw.success_animation
                                )
                                jobScreenHelper.emitClose()
                            } else if (jobProfileSource == "source_bottom_sheet") {
                                jobScreenHelper.emitClose()
                            }
                        }

                        ProfileVersion.PROFILE_V2, ProfileVersion.PROFILE_V3, ProfileVersion.PROFILE_V2_REQUIRED_AT_HOME_SCREEN -> {
                            // V2 and V3: both nudge sources get the saved toast, the bottom-sheet
                            // source gets a close, and other sources get nothing.
                            if (jobProfileSource == "nudge" || jobProfileSource == "source_top_nudge") {
                                IconTextRowBinding.inflate(
                                    LayoutInflater.from(
                                        this
                                    )
                                ).apply {
                                    iconImage.setImageResource(R.drawable.ic_success)
                                    val text = labelText.resources.getString(R.string.profile_saved)
                                    labelText.text = text
                                    DebugLog.showViewToast(this@JobsProfileFormActivity, text, root)
                                }
                            } else if (jobProfileSource == "source_bottom_sheet") {
                                jobScreenHelper.emitClose()
                            }
                        }
                    }
                }
                // Runs for every completed submission, edit or not.
                jobScreenHelper.emitShare()
                PrefUtils.putBoolean(this, "is_job_seeker_profile_created", true)
                // Notification or deeplink launches open this internal URI before finishing; the
                // exit observer does the same.
                if (isOpenedFromNotificationOrDeeplink()) {
                    IntentUtils.openInternalUriWithBackPress(
                        this,
                        "app://app.example/share/classifieds_category/2",
                        true,
                        true
                    )
                }
                finish()
            }
        }
        // Exit leaves without setting a result, opening the same URI for notification or deeplink
        // launches.
        viewModel.exitEvent().observe(this, Event2.ConsumableEventObserver<Unit> {
            if (isOpenedFromNotificationOrDeeplink()) {
                IntentUtils.openInternalUriWithBackPress(
                    this,
                    "app://app.example/share/classifieds_category/2",
                    true,
                    true
                )
            }
            finish()
        })
        // Reports a bare RESULT_OK with no extras and hands the source and launch origin to the
        // share launcher before closing.
        viewModel.navigationEvent.observe(this) {
            setResult(RESULT_OK)
            intentHelper.launchShare(this, jobProfileSource, isOpenedFromNotificationOrDeeplink())
            finish()
        }
    }

    /**
     * Cancelling closes without setting a result.
     */
    override fun onCancelled() {
        finish()
    }

    /**
     * Same string the auth dialog receives as its screen argument in showAuthFragment.
     */
    override fun getScreenName() = "jos_profile"
}

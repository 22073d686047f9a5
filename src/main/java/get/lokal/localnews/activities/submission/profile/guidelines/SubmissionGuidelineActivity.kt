/*
 * Shows the submission guidelines in a fragment and turns taps from its web content into
 * navigation. handleIntent picks the source label and back-navigation mode from the intent action,
 * then showGuidelines adds or reuses the fragment and subscribes to the
 * SubmissionGuidelineViewModel click stream. Events on that stream reach handleClickAction, which
 * logs a tap and opens the action or internal URI, or shows a login dialog when an unauthenticated
 * user taps the registration link. backNavigationMode decides whether back opens the posts main
 * screen or uses normal back behaviour. onVisibilityChanged opens the registration URI when true
 * and shows a failure toast when false.
 */
package get.lokal.localnews.activities.submission.profile.guidelines

import app.ads.loading.ActionEvent
import app.analytics2.AnalyticsEventBuilder
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding3.SubmissionGuidelineBinding
import dagger.hilt.android.AndroidEntryPoint
import app.feed.events.ToggleListener
import app.hilt.fragments.LanguageSwitchHostDialog
import get.lokal.localjobs.R
import get.lokal.localnews.viewmodels.SubmissionGuidelineViewModel
import lokal.libraries.common.utils.PrefUtils
import app.media.IntentUtils
import app.navigation.IntentFactory
import app.navigation.Logger

/**
 * Shows the U.G.C. guidelines in a [SubmissionGuidelinesFragment].
 */
@AndroidEntryPoint
class SubmissionGuidelineActivity : SubmissionGuidelineHiltActivity(), ToggleListener {

    private lateinit var submissionGuidelinesFragment: SubmissionGuidelinesFragment
    private lateinit var binding: SubmissionGuidelineBinding
    /**
     * Default label; handleIntent overwrites it, and it is sent with the screen event and passed
     * to the fragment.
     */
    private var source = "profile_page_button"
    /**
     * Starts at 1; modes 2 and 3 make back open the posts main screen and finish, while 1 and 4
     * use the normal back behaviour.
     */
    private var backNavigationMode = 1

    companion object {
        /**
         * Delegates to the activity's own onBackPressed override, so the on-screen button follows
         * backNavigationMode too.
         */
        private fun onBackClicked(activity: SubmissionGuidelineActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * A null event is ignored, only String payloads are acted on, and any action name other
         * than the two below does nothing.
         */
        private fun handleClickAction(activity: SubmissionGuidelineActivity, event: ActionEvent?) {
            event?.let {
                // Auth state is sent as "1" or "0", and is "0" when the preference is missing.
                val auth = if (PrefUtils.getBooleanOrDefault(activity, "is_auth", false)) "1" else "0"
                val action = it.action
                when (action) {
                    "execute_action" -> {
                        if (it.data is String) {
                            activity.getNotificationRankingHelper().logTapEvent("tap_execute_action",
                                activity.getScreenName(),
                                AnalyticsEventBuilder()
                                .setAction(it.data as String)
                                .setAuthState(auth).bundle
                            )
                            IntentFactory.openActionIfResolvable(activity, (it.data as String))
                        }
                    }

                    "execute_uri" -> {
                        if (it.data is String) {
                            activity.getNotificationRankingHelper().logTapEvent("tap_execute_uri",
                                activity.getScreenName(),
                                AnalyticsEventBuilder()
                                .setUri(it.data as String)
                                .setAuthState(auth)
                                .bundle
                            )
                            val uri = (it.data as String)
                            // The prefix match ignores case; only an unauthenticated user gets the
                            // login dialog, while an authenticated user with the same URI opens it
                            // directly.
                            if (uri.startsWith("demoapp://demoapp.example/share/user/registration/", true) && auth == "0") {
                                val loginTitle = activity.resources.getString(R.string.login_title_submission)
                                activity.showLoginDialog(loginTitle, "ugc_register_button")
                            } else {
                                IntentUtils.openInternalUri(activity, (it.data as String))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getScreenName(): String {
        return "ugc_guidelines_screen"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubmissionGuidelineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handleIntent()
    }

    /**
     * Handle the action set on the incoming [Intent].
     */
    private fun handleIntent() {
        // A null intent or action maps to "", which lands in the else branch: the posts main
        // screen opens and this activity finishes without showing guidelines.
        when (intent?.action ?: "") {
            "com.android.localjobs.SubmissionGuidelineActivity.action.VIEW" -> {
                // The string template turns a missing extra into the text "null" rather than a
                // null value.
                source = "${intent.getStringExtra("source")}"
                Logger.logDebug("SubmissionGuidelineActivity", "handleIntent: action view")
                showGuidelines()
            }
            "com.android.localjobs.SubmissionGuidelineActivity.action.PUSH" -> {
                source = "source_notification"
                val isNotificationHubOpen = intent.getBooleanExtra("is_notification_hub_open", false)
                // 4 when the hub is already open, so back returns through the normal stack; 2
                // otherwise, so back goes to the posts main screen.
                backNavigationMode = if (isNotificationHubOpen) {
                    4
                } else {
                    2
                }
                showGuidelines()
            }
            Intent.ACTION_VIEW -> {
                source = "source_deeplink"
                backNavigationMode = 3
                showGuidelines()
            }
            else -> {
                IntentUtils.openPostsMain(this)
                finish()
            }
        }
    }

    /**
     * Load the U.G.C. guideline content once they have been received.
     */
    private fun showGuidelines() {
        // After recreation the fragment manager restores the fragment, so it is found here and
        // reused instead of adding a duplicate.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment_container) as? SubmissionGuidelinesFragment
        if (restored == null) {
            // The screen event is logged only on first creation, not when a restored fragment is
            // reused.
            getAnalytics().logScreenEvent("viewed_screen_guidelines", getScreenName(), AnalyticsEventBuilder().setSource(source).bundle)
        }
        binding.apply {
            backButton.setOnClickListener { onBackClicked(this@SubmissionGuidelineActivity, it) }
            submissionGuidelinesFragment = restored ?: SubmissionGuidelinesFragment.newInstance(source)
            if (restored == null) {
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, submissionGuidelinesFragment).commit()
            }
            // Runs on every call, recreation included, because each new activity instance must
            // subscribe to the view model again.
            observeClickActions()
        }
    }

    private fun observeClickActions() {
        // Scoped to this activity; only events posted to the instance held for this activity reach
        // handleClickAction.
        val viewModel = ViewModelProvider(this).get(SubmissionGuidelineViewModel::class.java)
        // With the activity as lifecycle owner, delivery stops once it is destroyed.
        viewModel.clickActionEventStream.observe(this) {
            handleClickAction(this, it)
        }
    }

    override fun onBackPressed() {
        when (backNavigationMode) {
            2 -> {
                IntentUtils.openPostsMain(this)
                finish()
            }
            3 -> {
                IntentUtils.openPostsMain(this)
                finish()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onVisibilityChanged(visibility: Boolean) {
        if (visibility) {
            IntentUtils.openInternalUri(this, "demoapp://demoapp.example/share/user/registration/")
        } else {
            Logger.showToast(this, "Login failed! Please try again")
        }
    }

    override fun onEnabledChanged(enable: Boolean) {
    }

    private fun showLoginDialog(title: String, cta: String) {
        val fragmentManger = supportFragmentManager
        // Looking the dialog up by its class-name tag keeps a second one from being added while
        // one is already attached.
        val fragment = fragmentManger.findFragmentByTag(LanguageSwitchHostDialog::class.java.simpleName)
        if (fragment == null) {
            val dialog = LanguageSwitchHostDialog.newInstance(this, title, cta)
            // commitAllowingStateLoss lets the dialog be added even after instance state has been
            // saved, at the cost of it not being restored with that state.
            fragmentManger.beginTransaction().add(dialog, LanguageSwitchHostDialog::class.java.simpleName).commitAllowingStateLoss()
        }
    }
}

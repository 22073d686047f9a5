/*
 * Runs a Truecaller OAuth login and reports its outcome. startLogin must come first: it keeps the
 * activity, builds SDK options around a callback, initialises the SDK and, if the OAuth flow is
 * usable, sets locale, state, scopes and a PKCE code challenge. requestAuthorizationCode then asks
 * the SDK for an authorization code using the caller's fragment. The callback logs each result to
 * analytics and hands the profile or a failure message to the OtpListener.
 */
package app.ads

import android.app.Activity
import androidx.fragment.app.Fragment
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.feed.events.OtpListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.truecaller.android.sdk.oAuth.CodeVerifierUtil
import com.truecaller.android.sdk.oAuth.TcOAuthCallback
import com.truecaller.android.sdk.oAuth.TcOAuthData
import com.truecaller.android.sdk.oAuth.TcOAuthError
import com.truecaller.android.sdk.oAuth.TcSdk
import com.truecaller.android.sdk.oAuth.TcSdkOptions
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Locale
import lokal.libraries.common.utils.FontUtils
import res.ColorResources
import res.StringResources

class TrueCallerAuth(private val analyticsEventsTracker: AnalyticsEventsTracker, private val listener: OtpListener) {
  /**
   * Held weakly so this object does not keep the activity alive; the activity getter returns null
   * once it is collected.
   */
  private var activityRef: WeakReference<Activity?>? = null
  private val sdkName = "TrueCallerImpl"
  // Random OAuth state; a response carrying any other state is rejected
  private val oauthState: String = BigInteger(130, SecureRandom()).toString(32)

  companion object {
    // PKCE code verifier, generated once and shared by all instances
    private val StateSupplier: () -> String = {
      CodeVerifierUtil.generateRandomCodeVerifier()
    }

    // The verifier is created on the first getState() call and reused afterwards, so the challenge
    // set in startLogin matches what getState() returns.
    private val stateLazy: Lazy<String> = lazy(StateSupplier)

    fun getState(): String {
      return stateLazy.value
    }
  }

  private val activity: Activity?
    get() {
      return activityRef?.get()
    }

  private val isSdkUsable: Boolean
    get() = TcSdk.getInstance().isOAuthFlowUsable

  /**
   * User-denial errors are logged as "tap_skip" rather than "truecaller_verification". For
   * example, UserDeniedByPressingFooterError gives "tap_skip" with status failure and the error
   * text. A null error, as onVerificationRequired may pass, logs a failure with no error message.
   */
  private fun trackResult(success: Boolean, error: TcOAuthError?) {
    val extras = AnalyticsEventBuilder().setSource("truecaller")
      .setStatus(if (success) "success" else "failure")
    var event = "truecaller_verification"
    if (!success && error != null) {
      extras.setErrorMessage(error.toString())
      if (error == TcOAuthError.UserDeniedWhileLoadingError || error == TcOAuthError.UserDeniedByPressingFooterError) {
        event = "tap_skip"
      }
    }
    analyticsEventsTracker.trackEvent(event, "login_screen", extras.build())
  }

  fun getListener(): OtpListener {
    return listener
  }

  /**
   * Does nothing if the supplier yields null.
   */
  fun startLogin(getActivity: () -> Activity?) {
    if (getActivity() == null) return
    activityRef = WeakReference(getActivity())
    val authCallback = object : TcOAuthCallback {
      override fun onSuccess(data: TcOAuthData) {
        trackResult(true, null)
        // A success event has already been logged, so a state mismatch records both a success and
        // a failure event.
        if (!(data.state == oauthState)) {
          trackResult(false, TcOAuthError.InvalidAccountStateError)
          // Falls back to an empty message when the activity is gone.
          listener.onFailureProfileShared(activity?.resources?.getString(StringResources.loginFailed) ?: "")
          return
        }
        listener.onProfileShared(data)
      }

      override fun onFailure(error: TcOAuthError) {
        trackResult(false, error)
        listener.onFailureProfileShared(activity?.resources?.getString(StringResources.loginFailed) ?: "")
      }

      override fun onVerificationRequired(error: TcOAuthError?) {
        trackResult(false, error)
        listener.onFailureProfileShared(activity?.resources?.getString(StringResources.loginFailed) ?: "")
      }
    }
    // Null once the activity is collected, and then the SDK is not initialised.
    val tcSdkOptions = activity?.let {
      TcSdkOptions.Builder(it, authCallback).buttonColor(activity!!.resources.getColor(ColorResources.truecallerButton))
        .buttonTextColor(activity!!.resources.getColor(ColorResources.truecallerButtonText))
        .loginTextPrefix(0)
        .ctaText(1)
        .consentTitleOption(2)
        .buttonShapeOptions(128)
        .footerType(4)
        .sdkOptions(32)
        .build()
    }
    if (tcSdkOptions != null) {
      TcSdk.init(tcSdkOptions)
      // If the flow is not usable, the SDK stays initialised without state, scopes or challenge.
      if (isSdkUsable) {
        TcSdk.getInstance().setLocale(Locale(FontUtils.getSelectedLanguage(activity!!, false)))
        TcSdk.getInstance().setOAuthState(oauthState)
        TcSdk.getInstance().setOAuthScopes(arrayOf("profile", "phone"))
        // When no challenge is returned, none is set.
        CodeVerifierUtil.getCodeChallenge(getState())?.let { challenge ->
          TcSdk.getInstance().setCodeChallenge(challenge)
        }
      }
    }
  }

  /**
   * Returns true only if the activity exists, the SDK is usable before and after the request, and
   * the request does not throw. A thrown exception is sent to Crashlytics and the method returns
   * false.
   */
  fun requestAuthorizationCode(getUI: () -> Fragment): Boolean {
    if (activity == null) return false
    try {
      if (!isSdkUsable) return false
      val fragment = getUI()
      TcSdk.getInstance().getAuthorizationCode(fragment)
    } catch (e: Exception) {
      FirebaseCrashlytics.getInstance().recordException(e)
      return false
    }
    return isSdkUsable
  }
}

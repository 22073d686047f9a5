/*
 * Drives a phone-number login that tries methods in a fixed order: a queue holds
 * LOGIN_TRUECALLER_TYPE then LOGIN_OTP_TYPE, and activeLoginFlow is the one in use. Screen state
 * goes out through loginUIState, and one-shot commands go out through loginAction. The host calls
 * setUI and then initializeLogin. Both helper senders get this view model as their OtpListener,
 * and its two callbacks branch on the active method. For a one-time password, sendOtpToUser runs
 * first; onProfileShared then stores the returned string and moves to OTP entry, handleLogin
 * builds a salted, hashed request, and loginUser sends it through serverLoginRepo, whose results
 * LoginResponseCollector receives.
 */
package lokal.libraries.common.viewmodel

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEventsTracker
import analytics.AnalyticsLogger
import auth.LoginRequest
import auth.LoginResponse
import com.google.gson.GsonBuilder
import com.truecaller.android.sdk.oAuth.TcOAuthData
import app.analytics2.AnalyticsEventBuilder
import app.media.DebugLog
import app.media.DeviceInfoUtils
import app.media.NetworkUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.feed.events.OtpListener
import app.ads.FirebaseSignInHelper
import app.ads.ServerOtpSender
import app.ads.TrueCallerAuth
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.utils.AuthTokenUtils
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.utils.PrefUtils
import app.ads.loading.ActionEvent
import app.data.repo.SendOtpRepo
import app.data.repo.ServerLoginRepo
import resources.StringResources
import login.LoginUiState
import app.tracking.TrackingClient
import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject

/**
 * Every coroutine launched here runs on ioDispatcher, and LiveData is always updated with
 * postValue, which works from those background threads.
 */
class LoginViewModel @Inject constructor(
    application: Application,
    private val ioDispatcher: CoroutineDispatcher,
    private val analyticsEventTracker: AnalyticsEventsTracker,
    private val serverLoginRepo: ServerLoginRepo,
    private val trackingClient: TrackingClient
) : AndroidViewModel(application), OtpListener {

    /**
     * Starts at ENTER_DETAILS and moves to ENTER_OTP only in the OTP branch of onProfileShared;
     * handleLogin reads it to choose between sending a code and verifying one.
     */
    val loginUIState = MutableLiveData(LoginUiState.STATE_ENTER_DETAILS)
    /**
     * Each post carries a whole list of named actions, because postValue keeps only the latest
     * pending value and separate posts could be lost.
     */
    val loginAction = MutableLiveData<List<ActionEvent>>()
    /**
     * Methods not yet tried, in order: init fills it with [1, 2] and polls 1, leaving [2] queued.
     */
    internal val loginFlows: Queue<Int> = LinkedList()
    /**
     * Becomes null once the queue is exhausted; every branch on it does nothing for null.
     */
    internal var activeLoginFlow: Int? = null
    /**
     * Empty until the OTP branch of onProfileShared stores the callback's string; it is the first
     * input to maskValue when the OTP request is built.
     */
    private var randomUUID = ""
    /**
     * Defaults to true, and its current value is copied into the OTP login payload.
     */
    val whatsAppOPtInStatus: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Sent with every analytics event here, as an empty string when null.
     */
    var source: String? = null
    var isLoginActionDone: Boolean = false
    /**
     * makeLoginRequestFromServerData parses this with toLong, so it must hold a decimal number
     * that fits a Long.
     */
    var number: String? = null
    /**
     * Read by handleLogin when the state is no longer ENTER_DETAILS.
     */
    var otp: String? = null
    var name: String? = null
    var startTime: Long = 0

    /**
     * Set only by setUI; initializeLogin reads it in the LOGIN_TRUECALLER_TYPE branch, and reading
     * it before setUI throws UninitializedPropertyAccessException.
     */
    private lateinit var getUI: () -> Fragment

    private lateinit var getActivity: () -> Activity


    private var trueCallerImpl: TrueCallerAuth = TrueCallerAuth(analyticsEventTracker, this)
    /**
     * Lazy because lokalServerOTPRepo is field-injected after the constructor runs, so the sender
     * is built on first use instead.
     */
    private val serverBasedOtpImpl: ServerOtpSender by lazy {
        ServerOtpSender(
            application,
            lokalServerOTPRepo,
            this
        )
    }

    @Inject
    lateinit var lokalServerOTPRepo: SendOtpRepo
    @Inject
    lateinit var firebaseUtils: FirebaseSignInHelper
    /**
     * HTML escaping is off, so characters such as '<' or '=' stay literal in the JSON that is
     * hashed.
     */
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    var isOTPAutofill: Boolean = false
    var isSMSReceiverRegistered: Boolean = false


    /**
     * Sets up the queue and the first active method, then logs the screen once for the life of
     * this view model.
     */
    init {
        loginFlows.addAll(getLoginFlow())
        activeLoginFlow = loginFlows.poll()
        analyticsEventTracker.logScreen("login_screen")
    }

    private fun getLoginFlow(): List<Int> {
        return listOf(
            LOGIN_TRUECALLER_TYPE,
            LOGIN_OTP_TYPE
        )
    }

    /**
     * Besides storing the suppliers, this starts the LOGIN_TRUECALLER_TYPE helper at once, so it
     * must run before initializeLogin.
     */
    fun setUI(getUI: () -> Fragment, getActivity: () -> Activity) {
        this.getUI = getUI
        this.getActivity = getActivity

        trueCallerImpl.startLogin(getActivity)
    }

    /**
     * A null response does nothing; a null isAuth is stored as false, and the picture and referral
     * code are written only when non-empty.
     */
    internal fun handleServerBasedLoginResponse(loginResponse: LoginResponse?) {
        loginResponse?.let {
            val token = it.apiToken
            val isAuth = it.isAuth ?: false
            val phoneNumber = it.mobileNo.toString()
            val userName = it.name
            val lokalId = it.userId.toString()
            val jwtPayload = it.jwtTokens

            PrefUtils.putBoolean(getApplication(), "is_auth", isAuth)
            PrefUtils.putString(
                getApplication(),
                "phonenumber",
                phoneNumber
            )
            PrefUtils.putString(getApplication(), "name", userName)
            PrefUtils.putString(getApplication(), "lokal_id", lokalId)
            AuthTokenUtils.saveTokens(getApplication(), jwtPayload)

            val profileThumbnails = it.thumbUrl
            if (!profileThumbnails.isNullOrEmpty()) {
                PrefUtils.putString(
                    getApplication(),
                    "profile_pic",
                    profileThumbnails
                )
            }
            // The referral code is written only when the response carries one
            val referralCode = it.referralCode
            if (!referralCode.isNullOrEmpty()) {
                PrefUtils.putString(
                    getApplication(),
                    "referral_code",
                    referralCode
                )
            }
            // With a token such as abc, the stored value is "Token abc"; with no token, any
            // earlier value is left unchanged.
            if (token != null) {
                PrefUtils.putString(
                    getApplication(),
                    "lokal_token",
                    "Token $token"
                )
            }

            // Runs only after all account preferences above have been written.
            trackingClient.associate2()
        }
    }

    /**
     * With LOGIN_OTP_TYPE it just shows the details screen; with LOGIN_TRUECALLER_TYPE it also
     * requests an authorization code; when activeLoginFlow is null nothing happens.
     */
    fun initializeLogin() {
        DebugLog.log("LoginViewModel", "initializeLogin")
        if (activeLoginFlow == LOGIN_OTP_TYPE) {
            loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
            logScreenViewEvent()
        } else if (activeLoginFlow == LOGIN_TRUECALLER_TYPE) {
            logTrueCallerBottomSheetViewEvent()
            loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
            // A false result asks the screen to switch login type instead of logging the page
            // view.
            if (!trueCallerImpl.requestAuthorizationCode(getUI)) {
                loginAction.postValue(
                    listOf(
                        ActionEvent(
                            -1,
                            "action_switch_login_type",
                            null
                        )
                    )
                )
            } else
                logScreenViewEvent()
        }
    }

    fun logScreenViewEvent() {
        val analyticsEvent = AnalyticsEventBuilder()
            .versionCode(DeviceInfoUtils.versionCode(getApplication()).toString())
            .deviceModel(DeviceInfoUtils.deviceModel(getApplication()))
            .osVersion(DeviceInfoUtils.osVersion(getApplication()))
            .deviceBrand(DeviceInfoUtils.deviceBrand(getApplication()))
            .density(DeviceInfoUtils.density(getApplication()).toString())
            .networkType(DeviceInfoUtils.networkType(getApplication()))
            .setLanguage(FontUtils.getSelectedLanguage(getApplication(), false))
            .setSource(source ?: "")
            .build()
        AnalyticsLogger.logViewEvent(
            "viewed_login_page",
            "login_screen",
            analyticsEvent
        )
    }

    private fun logTrueCallerBottomSheetViewEvent() {
        val viewEvent = AnalyticsEventBuilder()
            .versionCode(DeviceInfoUtils.versionCode(getApplication()).toString())
            .deviceModel(DeviceInfoUtils.deviceModel(getApplication()))
            .osVersion(DeviceInfoUtils.osVersion(getApplication()))
            .deviceBrand(DeviceInfoUtils.deviceBrand(getApplication()))
            .density(DeviceInfoUtils.density(getApplication()).toString())
            .networkType(DeviceInfoUtils.networkType(getApplication()))
            .setLanguage(FontUtils.getSelectedLanguage(getApplication(), false))
            .addParam(
                "bottomsheet_name",
                "truecaller_login"
            )
            .setSource(source ?: "")
            .build()
        AnalyticsLogger.logViewEvent(
            "viewed_bottomsheet",
            "login_screen",
            viewEvent
        )
    }

    /**
     * The switch to OTP happens synchronously, before the launch. From active 1 with [2] queued,
     * the peek finds 2, the poll makes 2 active, and the queue is left empty. Later callbacks then
     * take the OTP branch.
     */
    fun sendOtpToUser() {
        if (activeLoginFlow != LOGIN_OTP_TYPE) {
            val peekFlow = loginFlows.peek()
            if (peekFlow == LOGIN_OTP_TYPE) activeLoginFlow = loginFlows.poll()
        }
        viewModelScope.launch(ioDispatcher) {
            DebugLog.log("LoginViewModel", "sendOtpToUser")
            // The progress bar and the timer start in one post, before the send.
            loginAction.postValue(
                listOf(
                    ActionEvent(
                        -1,
                        "action_update_progress_bar",
                        true
                    ), ActionEvent(-1, "action_start_timer", null)
                )
            )
            serverBasedOtpImpl.sendOtpToUser(number)
        }
    }

    /**
     * The method parameter is "truecaller" only for LOGIN_TRUECALLER_TYPE; any other value,
     * including null, is reported as "otp".
     */
    internal fun logSuccessLoginConversionEvent() {
        val analyticsEvent = AnalyticsEventBuilder()
            .versionCode(DeviceInfoUtils.versionCode(getApplication()).toString())
            .deviceModel(DeviceInfoUtils.deviceModel(getApplication()))
            .osVersion(DeviceInfoUtils.osVersion(getApplication()))
            .deviceBrand(DeviceInfoUtils.deviceBrand(getApplication()))
            .density(DeviceInfoUtils.density(getApplication()).toString())
            .networkType(DeviceInfoUtils.networkType(getApplication()))
            .setLanguage(FontUtils.getSelectedLanguage(getApplication(), false))
            .setSource(source ?: "")
            .addParam(
                "method",
                if (activeLoginFlow == LOGIN_TRUECALLER_TYPE) "truecaller" else "otp"
            )
            .build()
        AnalyticsLogger.logEvent(
            "login",
            "login_screen",
            analyticsEvent
        )
    }

    /**
     * The number is parsed to a Long, padded in radix 16, and masked with randomUUID between the
     * configured start and end indices; the result is used both as the payload field and as the
     * hash salt.
     */
    internal fun makeLoginRequestFromServerData(otp: String?): LoginRequest {
        val imei = LoginUtils.maskValue(
            randomUUID, LoginUtils.toRadixPadded(number?.toLong(), 16),
            LoginUtils.getVerifyOtpMaskingStartIndex(), LoginUtils.getVerifyOtpMaskingEndIndex()
        )
        val payload = LoginRequestPayload(
            name,
            2,
            imei,
            otp,
            if (TextUtils.isEmpty(PrefUtils.getString(getApplication(), "referral_code"))) ""
            else PrefUtils.getString(getApplication(), "referral_code"),
            whatsAppOPtInStatus.value,
            null,
            null,
            null
        )
        val json = gson.toJson(payload)
        // The hash covers the exact JSON string produced above, so any change to the payload
        // fields or their order changes the hash; a null masked value is salted as an empty
        // string.
        val hash = LoginUtils.saltedHash(json, imei ?: "")
        val versionCode = DeviceInfoUtils.versionCode(getApplication())
        return LoginRequest.OtpLoginRequest(payload, hash, versionCode)
    }

    /**
     * Pairs the shared authorization code with the state value kept by TrueCallerAuth and the app
     * version code.
     */
    private fun makeLoginRequestFromTrueCallerData(data: TcOAuthData): LoginRequest {
        return LoginRequest.TrueCallerLoginRequest(
            data.authorizationCode,
            TrueCallerAuth.getState(),
            DeviceInfoUtils.versionCode(getApplication())
        )
    }

    /**
     * Removes the same keys that handleServerBasedLoginResponse writes, plus one onboarding key,
     * and clears the saved JWT tokens.
     */
    fun logout() {
        PrefUtils.remove(getApplication(), "is_auth")
        PrefUtils.remove(
            getApplication(),
            "phonenumber"
        )
        PrefUtils.remove(getApplication(), "name")
        PrefUtils.remove(getApplication(), "lokal_id")
        AuthTokenUtils.clearTokens(getApplication())
        PrefUtils.remove(getApplication(), "profile_pic")
        PrefUtils.remove(getApplication(), "referral_code")
        PrefUtils.remove(getApplication(), "lokal_token")
        PrefUtils.remove(getApplication(), "job_onboarding_interest_value")
    }

    /**
     * After waiting timeElapsed ms, it sends a code while still on the details screen; otherwise
     * it verifies the stored otp through loginUser.
     */
    fun handleLogin(timeElapsed: Long = 0) {
        viewModelScope.launch(ioDispatcher) {
            delay(timeElapsed)
            if (loginUIState.value == LoginUiState.STATE_ENTER_DETAILS) sendOtpToUser() else loginUser(makeLoginRequestFromServerData(otp))
        }
    }

    /**
     * Example: with LOGIN_OTP_TYPE active, 60 * 1000 = 60000 ms; any other method gives 0.
     */
    fun getTimeOut(): Long {
        return if (activeLoginFlow == LOGIN_OTP_TYPE) COUNTDOWN_TIME * 1000
        else 0
    }

    /**
     * Data of the wrong type for the active method is ignored. A TcOAuthData logs in straight
     * away, and a String moves the screen to OTP entry.
     */
    override fun onProfileShared(data: Any?) {
        DebugLog.log("LoginViewModel", "activeLoginFlow : $activeLoginFlow")
        if (activeLoginFlow == LOGIN_TRUECALLER_TYPE) {
            if (data is TcOAuthData) {
                loginUser(makeLoginRequestFromTrueCallerData(data))
            }
        } else if (activeLoginFlow == LOGIN_OTP_TYPE) {
            if (data is String) {
                randomUUID = data
                loginAction.postValue(
                    listOf(
                        ActionEvent(
                            -1,
                            "action_update_progress_bar",
                            false
                        )
                    )
                )
                loginUIState.postValue(LoginUiState.STATE_ENTER_OTP)
            }
        }
    }

    /**
     * Both methods return to ENTER_DETAILS and hide the progress bar. The LOGIN_TRUECALLER_TYPE
     * failure also asks for a login-type switch, and the OTP failure stops the timer instead.
     */
    override fun onFailureProfileShared(message: String?) {
        if (activeLoginFlow == LOGIN_TRUECALLER_TYPE) {
            loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
            loginAction.postValue(
                listOf(
                    ActionEvent(
                        -1,
                        "action_show_toast",
                        message
                    ),
                    ActionEvent(
                        -1,
                        "action_update_progress_bar",
                        false
                    ),
                    ActionEvent(
                        -1,
                        "action_switch_login_type",
                        null
                    )
                )
            )
        } else if (activeLoginFlow == LOGIN_OTP_TYPE) {
            loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
            loginAction.postValue(
                listOf(
                    ActionEvent(
                        -1,
                        "action_show_toast",
                        message
                    ),
                    ActionEvent(
                        -1,
                        "action_update_progress_bar",
                        false
                    ),
                    ActionEvent(
                        -1,
                        "action_stop_timer",
                        false
                    )
                )
            )
        }
    }

    /**
     * Restores the initial state, the queue back to [1, 2] and 1 active, so it can be called at
     * any point in a flow.
     */
    fun resetLoginFlow() {
        loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
        loginFlows.clear()
        loginFlows.addAll(getLoginFlow())
        activeLoginFlow = loginFlows.poll()
    }

    /**
     * From active 1 with [2] queued, this makes 2 active. When the queue is already empty, the
     * poll gives null, an action_login_success with false is posted, and the flow restarts at 1.
     */
    fun switchLoginFlow() {
        activeLoginFlow = loginFlows.poll()
        DebugLog.log("LoginViewModel", "new activeLoginFlow: $activeLoginFlow")
        if (activeLoginFlow == null) {
            loginAction.postValue(
                listOf(
                    ActionEvent(
                        -1,
                        "action_login_success",
                        false
                    )
                )
            )
            resetLoginFlow()
        }
    }

    internal fun loginUser(loginRequest: LoginRequest) {
        // Offline, only a toast is posted; no progress-bar action goes out and no request is made.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            loginAction.postValue(
                listOf(
                    ActionEvent(
                        -1,
                        "action_show_toast",
                        getApplication<Application>().resources.getString(StringResources.no_internet_connection)
                    )
                )
            )
            return
        }
        viewModelScope.launch(ioDispatcher) {
            // The active method is passed alongside the request; on an error, the toast shows its
            // message, which may be null.
            serverLoginRepo.login(activeLoginFlow, loginRequest)
                .catch { error ->
                    loginAction.postValue(
                        listOf(
                            ActionEvent(-1, "action_show_toast", error.message),
                            ActionEvent(-1, "action_update_progress_bar", false)
                        )
                    )
                }
                // Each answer, success or failure, reaches the screen as one list of actions that
                // also hides the progress bar (a second post before the main thread runs would
                // replace it).
                .collect(LoginResponseCollector(this@LoginViewModel))
        }
    }

    companion object {
        const val TAG = "LoginViewModel"

        const val EXTRA_TITLE = "extra_title"

        const val EXTRA_SOURCE = "extra_source"

        /**
         * In seconds; getTimeOut converts it to milliseconds.
         */
        const val COUNTDOWN_TIME = 60L


        const val DELAY_SEND_OTP_MS = 300L

        /**
         * These ids fill the method queue, select branches throughout, and are passed to
         * serverLoginRepo.login.
         */
        const val LOGIN_TRUECALLER_TYPE = 1

        const val LOGIN_OTP_TYPE = 2
    }


}

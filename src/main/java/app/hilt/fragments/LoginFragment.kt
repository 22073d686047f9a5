/*
 * Drives a two-step phone login screen: the user enters a ten-digit number, then verifies a
 * six-digit one-time code. LoginViewModel owns the flow state; its loginUIState LiveData is
 * rendered by renderState, and its loginAction list is dispatched through handleAction to timers,
 * progress, toasts and the result callbacks. Submitting a valid number saves it to preferences,
 * registers an SMS Retriever receiver and asks the view model to log in; a matching SMS fills the
 * code field and submits it automatically. Results go to the ToggleListener and finish callback
 * supplied through newInstance, and the receiver, timer and TcSdk are released in onDestroy.
 */
package app.hilt.fragments

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.truecaller.android.sdk.oAuth.TcSdk

import app.feed.events.DebouncedClickListener
import app.feed.events.ToggleListener

import java.util.regex.Matcher
import java.util.regex.Pattern

import javax.inject.Inject

import kotlin.time.Duration.Companion.milliseconds

import lokal.libraries.common.utils.PrefUtils
import lokal.libraries.common.utils.ViewUtils
import lokal.libraries.common.viewmodel.GamificationViewModel
import lokal.libraries.common.viewmodel.LoginViewModel

import app.binding.LoginFormBinding
import app.analytics2.AnalyticsEventBuilder
import app.ads.loading.ActionEvent
import app.common.R
import app.media.AppInstallChecker
import app.navigation.Logger
import app.media.ShareTextBuilder
import analytics.AnalyticsEventsTracker
import login.LoginUiState

class LoginFragment : HiltFragment() {
    /**
     * Holds the inflated views only between onCreateView and onDestroyView; it is null outside
     * that window, which is why every view access goes through binding?.
     */
    private var binding: LoginFormBinding? = null
    /**
     * Set only by newInstance; when it stays null, handleLoginResult reports nothing, not even to
     * onFinishCallback.
     */
    private var navigator: ToggleListener? = null
    private var onFinishCallback: (() -> Unit)? = null
    /**
     * At most one countdown runs at a time: startResendTimer cancels any earlier one before
     * creating its own.
     */
    private var resendTimer: CountDownTimer? = null
    private var showLanguageIcon = false

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    /** Optional override heading stored when caller passed `extra_title`.  */
    private var savedTitle: String? = null
    /**
     * Replaced on every UI state change; only a non-details state installs an enabled callback.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    private val gamificationViewModel: GamificationViewModel by viewModels()
    internal val loginViewModel: LoginViewModel by viewModels()

    /**
     * Reads one-time codes delivered by the SMS Retriever API while a code is expected; broadcasts
     * arriving during number entry are ignored.
     */
    private val smsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.logDebug(TAG, "smsVerificationReceiver onReceive called")
            if (loginViewModel.loginUIState.value == LoginUiState.STATE_ENTER_DETAILS) {
                return
            }
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
                Logger.logDebug(
                    TAG,
                    "smsRetrieverStatus is + " + smsRetrieverStatus?.statusCode
                )
                when (smsRetrieverStatus?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        try {
                            // Get SMS message contents
                            val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                            // Extract the six digit one-time code from the message and submit it
                            val pattern: Pattern = Pattern.compile("^\\d+(?=\\sis)")
                            // Stays null when the broadcast carries no message text, so the length
                            // check below then skips autofill.
                            var matcher: Matcher? = null
                            if (message != null) {
                                matcher = pattern.matcher(message)
                            }
                            // The pattern takes the leading digits only when a space and "is"
                            // follow them. For "123456 is your code" it captures "123456", which
                            // has six digits, so the code is filled and submitted; "12345 is ..."
                            // or a message that opens with text is ignored.
                            if (matcher != null && matcher.find() && matcher.group().length == 6) {
                                binding?.etVerificationCode?.setText(matcher.group())
                                // Passing true marks the submission as autofilled in the view
                                // model before verification begins.
                                submitOtp(true)
                            }
                        } catch (e: ActivityNotFoundException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }

                    // After a retriever timeout, listening restarts only while the fragment is
                    // still attached to a context.
                    CommonStatusCodes.TIMEOUT -> if (this@LoginFragment.context != null) {
                        // Waiting for SMS timed out, listen again
                        startSmsRetriever()
                    }
                }
            }
        }
    }

    fun getAnalyticsTracker(): AnalyticsEventsTracker {
        return analyticsEventsTracker
    }

    fun getScreenName(): String {
        return "login_screen"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records whether the com.truecaller package is installed, as the string "true" or
        // "false", in the result field of the event bundle.
        val bundle: Bundle = AnalyticsEventBuilder()
            .setResult(
                if (AppInstallChecker.isAppInstalled(
                        context,
                        "com.truecaller"
                    )
                ) "true" else "false"
            )
            .getBundle()
        analyticsEventsTracker.setCurrentScreen("login_screen")
        analyticsEventsTracker.logEvent("truecaller_installed", bundle)

        // Passes lambdas rather than values, so the view model reads the current fragment and
        // activity each time it needs them.
        loginViewModel.setUI(
            { this },
            { requireActivity() })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginFormBinding.inflate(inflater, container, false)

        // Without arguments, savedTitle stays null and source keeps whatever value the view model
        // already holds.
        arguments?.let { args ->
            args.getString("extra_title")?.takeIf { it.isNotEmpty() }?.let {
                savedTitle = it
            }
            // A missing or empty extra_source becomes "profile"; that value is later handed to
            // onLoginFinished.
            loginViewModel.source =
                // use param if provided else fall back to profile
                args.getString("extra_source").orEmpty().ifEmpty { "profile" }
            showLanguageIcon = args.getBoolean("shouldShowLanguageIcon")
        }

        // Listeners are attached before observation starts, so the first rendered state already
        // has working buttons and watchers.
        setupListeners()
        observeViewModels()
        return binding?.root
    }

    private fun setupListeners() {
        binding?.chkTnc?.let { checkBox ->
            ShareTextBuilder.setHtmlFromResource(checkBox, R.string.whatsapp_updates)
            checkBox.setLinkTextColor(ContextCompat.getColor(checkBox.context, R.color.link_text))
        }

        /**
         * Handles the login button click event
         */
        binding?.btnLogin?.setOnClickListener(
            DebouncedClickListener { _ ->
                if (loginViewModel.loginUIState.value == LoginUiState.STATE_ENTER_DETAILS) {
                    // One button serves both steps: in the details state it submits the number,
                    // and in every other state it submits the code typed by hand.
                    onSubmitPhoneNumber()
                } else {
                    submitOtp(false)
                }
            }
        )

        /**
         * Handles Resend OTP button click event
         */
        binding?.formSubmitBtn?.setOnClickListener(
            DebouncedClickListener { _ ->
                loginViewModel.loginUIState.value = LoginUiState.STATE_ENTER_OTP
                // Switching back to STATE_ENTER_OTP makes renderState reset startTime, clear the
                // code field and show the countdown again before the new code is requested.
                loginViewModel.sendOtpToUser()
                analyticsEventsTracker.logTapEvent("tap_otp_resend", null)
            }
        )
        /**
         * Handles Edit number button click event
         */
        binding?.btnAlternate?.setOnClickListener(
            DebouncedClickListener { _ ->
                loginViewModel.loginUIState.value = LoginUiState.STATE_ENTER_DETAILS
                // Setting the details state hides the code views through renderState; the phone
                // field is also made focusable again so it can be edited.
                enablePhoneFocus()
                analyticsEventsTracker.logTapEvent("tap_change", null)
            }
        )
        /**
         * Handles privacy notice click action
         */
        binding?.tvTnc?.setOnClickListener(
            DebouncedClickListener { _ ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://developer.truecaller.com/phone-number-verification/privacy-notice")
                    )
                )
            }
        )

        binding?.etPhoneNumber?.let { phoneInput ->
            phoneInput.inputType = InputType.TYPE_CLASS_PHONE
            phoneInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A non-empty insertion at position 0 with nothing replaced, for example the
                    // first digit typed into an empty field, is counted as a tap on the field.
                    if (count > 0 && start == 0 && before == 0) {
                        analyticsEventsTracker.logTapEvent("tap_phone_field", null)
                    }
                    // Only the length is checked here, so input beyond ten characters shows an
                    // error as the user types; isPhoneNumberValid applies the full rule on submit.
                    if ((s?.length ?: 0) > 10) {
                        binding?.phone?.isErrorEnabled = true
                        binding?.phone?.error =
                            phoneInput.context.getString(R.string.error_phone_number)
                    } else {
                        binding?.phone?.isErrorEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            phoneInput.setOnEditorActionListener { _, actionId, _ ->
                Logger.logDebug(
                    TAG,
                    "onEditorAction: actionId $actionId"
                )
                onSubmitPhoneNumber()
                // Returning false leaves the IME action to its default handling after the number
                // is submitted.
                false
            }
        }

        binding?.etVerificationCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (loginViewModel.loginUIState.value == LoginUiState.STATE_ENTER_OTP ||
                    loginViewModel.loginUIState.value == LoginUiState.STATE_RESEND_OTP
                ) {
                    // While a code is expected, the verify button is enabled only when
                    // etOtp.isFull() returns true; renderState disables it first on each entry to
                    // these states.
                    binding?.btnLogin?.isEnabled = binding?.etVerificationCode?.isFull() == true
                }
                if (count > 0 && start == 0 && before == 0) {
                    analyticsEventsTracker.logTapEvent("tap_otp_field", null)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Any editor action on the code field submits it, and returning false keeps the default
        // IME behaviour.
        binding?.etVerificationCode?.setOnEditorActionListener { _, _, _ ->
            submitOtp(false)
            false
        }

        // postValue delivers the checkbox value to the view model asynchronously through the main
        // thread.
        binding?.chkTnc?.setOnCheckedChangeListener { _, status ->
            loginViewModel.whatsAppOPtInStatus.postValue(status)
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
     * attach again with the next view.
     */
    private fun observeViewModels() {
        // Observe UI state changes
        loginViewModel.loginUIState.observe(viewLifecycleOwner) { state ->
            backPressedCallback?.isEnabled = false
            // on states having Enter OTP as the title, back press returns to number entry
            if (state != LoginUiState.STATE_ENTER_DETAILS) {
                // In the code states, back returns to number entry instead of leaving the screen.
                // Each such state change disables the previous callback and adds a new enabled one
                // to the activity dispatcher.
                backPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        loginViewModel.loginUIState.value = LoginUiState.STATE_ENTER_DETAILS
                    }
                }
                // Tied to the view, so the callback goes with the login once it is removed.
                backPressedCallback?.let {
                    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, it)
                }
            } else { // enter phone number already acts as root
                backPressedCallback = null
            }
            // The state value is forced non-null here; a null value would throw.
            renderState(state!!)
        }

        // Observe login actions
        loginViewModel.loginAction.observe(viewLifecycleOwner) { actions ->
            for (action in actions!!) {
                // Actions are handled in list order, so a batch such as stop timer followed by
                // login success runs in that sequence.
                handleAction(action)
            }
        }
    }

    private fun onSubmitPhoneNumber() {
        // The phone-field flag is "1" when the field holds any text and "0" otherwise, whether or
        // not the number is valid.
        val bundle: Bundle = AnalyticsEventBuilder()
            .setPhoneField(
                if (!binding?.etPhoneNumber?.text?.toString().isNullOrEmpty()) "1" else "0"
            )
            .getBundle()
        getAnalyticsTracker().trackClickEvent("tap_login_button", getScreenName(), bundle)
        val isPhoneNumberValid: Boolean = isPhoneNumberValid()
        if (isPhoneNumberValid) {
            // The number is stored in the view model and in preferences before login starts;
            // onResume reads the "phonenumber" preference back into the field.
            loginViewModel.number = binding?.etPhoneNumber?.text?.toString()
            PrefUtils.putString(
                context,
                "name",
                loginViewModel.name
            )

            PrefUtils.putString(
                context,
                "phonenumber",
                loginViewModel.number
            )

            // The delay is chosen before registerSmsReceiver sets the registration flag: the first
            // submit passes 300 ms to handleLogin, and later submits pass 0.
            val delayTime: Long =
                if (loginViewModel.isSMSReceiverRegistered) 0L else 300L
            registerSmsReceiver()
            loginViewModel.handleLogin(delayTime)
            getAnalyticsTracker().logViewEvent(
                "viewed_otp_screen",
                getScreenName(), null
            )
        } else {
            Logger.showToastAtGravity(
                context, resources.getString(
                    R.string.err_invalid_phone
                ), Gravity.CENTER
            )
            // The toast is always paired with an inline error on the number field.
            if (!isPhoneNumberValid) {
                binding?.phone?.error = getString(R.string.err_invalid_phone)
            }
        }
    }

    /** Renders UI for the provided login state.  */
    private fun renderState(state: LoginUiState) {
        // A state delivered after the view is gone is ignored.
        val currentBinding = binding ?: return

        when (state) {
            LoginUiState.STATE_ENTER_DETAILS -> {
                // A heading passed through extra_title replaces the default details title.
                currentBinding.phoneNumber.text =
                    savedTitle ?: currentBinding.phoneNumber.resources.getString(R.string.enter_details_title)

                currentBinding.tvAlternateInstruction.text =
                    currentBinding.tvAlternateInstruction.resources.getString(R.string.confirm_phone_number_message)
                currentBinding.btnLogin.setText(R.string.send_otp)

                currentBinding.phone.visibility = View.VISIBLE
                currentBinding.btnAlternate.visibility = View.GONE

                // Clearing the code here means a stale code never reappears after the user returns
                // to edit the number.
                currentBinding.etVerificationCode.setText("")

                currentBinding.etVerificationCode.visibility = View.GONE
                currentBinding.tvLoginError.visibility = View.GONE
                currentBinding.changeNumberHeading.visibility = View.GONE
                currentBinding.tvOtpTimer.visibility = View.GONE
                currentBinding.formSubmitBtn.visibility = View.GONE
                currentBinding.tvResendOtp.visibility = View.GONE
                currentBinding.lvbOtpResending.visibility = View.GONE

                currentBinding.btnLogin.isEnabled = true
                currentBinding.btnLogin.visibility = View.VISIBLE
                currentBinding.pbLoading.visibility = View.GONE
                currentBinding.chkTnc.visibility = View.VISIBLE
            }
            LoginUiState.STATE_ENTER_OTP, LoginUiState.STATE_RESEND_OTP -> {
                currentBinding.phoneNumber.setText(R.string.enter_otp_title)

                // The subtitle embeds the number still held in the hidden phone field, formatted
                // from HTML in the string resource.
                currentBinding.tvAlternateInstruction.text = Html.fromHtml(
                    currentBinding.tvAlternateInstruction.resources.getString(
                        R.string.verify_phone_number_message,
                        currentBinding.etPhoneNumber.text?.toString() ?: ""
                    )
                )

                currentBinding.btnLogin.setText(R.string.verify_otp)

                // Only STATE_ENTER_OTP restarts the clock, so the elapsed time that submitOtp logs
                // still counts from the first code screen after the resend state.
                if (state == LoginUiState.STATE_ENTER_OTP) {
                    loginViewModel.startTime = System.currentTimeMillis()
                }

                currentBinding.phone.visibility = View.GONE
                currentBinding.btnAlternate.visibility = View.VISIBLE
                currentBinding.etVerificationCode.setText("")
                currentBinding.etVerificationCode.visibility = View.VISIBLE
                currentBinding.etVerificationCode.requestFocus()
                currentBinding.tvLoginError.visibility = View.GONE
                currentBinding.changeNumberHeading.visibility = View.VISIBLE
                // The two states differ only here: STATE_ENTER_OTP shows the countdown, and
                // STATE_RESEND_OTP shows the resend button.
                currentBinding.tvOtpTimer.visibility =
                    if (state == LoginUiState.STATE_ENTER_OTP) View.VISIBLE else View.GONE
                currentBinding.formSubmitBtn.visibility =
                    if (state == LoginUiState.STATE_RESEND_OTP) View.VISIBLE else View.GONE
                currentBinding.tvResendOtp.visibility = View.VISIBLE
                currentBinding.lvbOtpResending.visibility = View.VISIBLE

                currentBinding.btnLogin.isEnabled = true
                currentBinding.btnLogin.visibility = View.VISIBLE
                currentBinding.pbLoading.visibility = View.GONE
                // The final value wins, so the verify button starts disabled until the code
                // watcher finds the field full.
                currentBinding.btnLogin.isEnabled = false
                currentBinding.btnLogin.visibility = View.VISIBLE

                currentBinding.chkTnc.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    private fun handleAction(action: ActionEvent) {
        when (action.action) {
            "action_switch_login_type" -> {
                // The login flow is switched and then initialised again; this order is kept for
                // this action.
                loginViewModel.switchLoginFlow()
                loginViewModel.initializeLogin()
            }
            "action_login_success" -> {
                if (action.data is Boolean) {
                    // Only a true result unregisters the SMS receiver; a false result leaves it
                    // listening for another code.
                    if (action.data as Boolean) {
                        unregisterSmsReceiver()
                    }
                    handleLoginResult(action.data as Boolean)
                }
            }
            "action_update_progress_bar" -> {
                if (action.data is Boolean) {
                    setProgressBarVisible(action.data as Boolean)
                }
            }
            "action_start_timer" -> {
                startResendTimer()
            }
            "action_stop_timer" -> {
                stopResendTimer()
            }
            "action_show_wrong_otp_ui" -> {
                binding?.tvLoginError?.visibility = View.VISIBLE
            }
            "action_disable_otp_button_ui" -> {
                // Non-Boolean data is ignored, so the button keeps its current enabled state.
                if (action.data != null && action.data is Boolean) {
                    binding?.btnLogin?.isEnabled = action.data as Boolean
                }
            }
            "action_show_toast" -> {
                if (action.data != null && action.data is String) {
                    Logger.showToast(context, action.data as String)
                }
            }
            "action_login_failed" -> {
                handleLoginResult(false)
            }
        }
    }

    /** Starts the countdown after which another OTP can be requested.  */
    private fun startResendTimer() {
        resendTimer?.cancel()
        resendTimer = null
        // The countdown length comes from the view model's timeOut, in milliseconds, and ticks
        // once per second.
        val timer: Long = loginViewModel.getTimeOut()
        resendTimer = object : CountDownTimer(timer, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val remaining = millisUntilFinished.milliseconds
                binding?.tvOtpTimer?.let {
                    // The string resource receives whole minutes and whole seconds of the
                    // remaining time. For 65 000 ms these are 1 and 5.
                    it.text = it.resources.getString(
                        R.string.ALTERNATELY_START_TIMER,
                        remaining.inWholeMinutes, remaining.inWholeSeconds % 60
                    )
                }
            }

            override fun onFinish() {
                // Once the countdown ends, the resend state is set, and renderState hides the
                // timer and shows the resend button.
                loginViewModel.loginUIState.value = LoginUiState.STATE_RESEND_OTP
                binding?.tvOtpTimer?.text = "0"
                resendTimer = null
            }
        }.start()
    }

    /** Stops any running resend OTP timer.  */
    private fun stopResendTimer() {
        // Cancelling stops further ticks and prevents onFinish, so the state does not move to
        // resend.
        resendTimer?.cancel()
        resendTimer = null
        binding?.tvOtpTimer?.text = "0"
    }

    /** Unregisters the SMS retriever broadcast receiver.  */
    private fun unregisterSmsReceiver() {
        try {
            // The view model's flag tracks registration, so calling this twice or before
            // registering does nothing; any exception from unregistering is recorded rather than
            // thrown.
            if (loginViewModel.isSMSReceiverRegistered) {
                // The receiver is registered on the activity, so it must be unregistered through
                // the activity as well.
                activity?.unregisterReceiver(smsReceiver)
                loginViewModel.isSMSReceiverRegistered = false
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Toggles the visibility of the login progress bar.
     *
     * @param visible `true` to show progress.
     */
    private fun setProgressBarVisible(visible: Boolean) {
        binding?.pbLoading?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun enablePhoneFocus() {
        // Only focusability is restored here; focus is not requested.
        binding?.etPhoneNumber?.isFocusable = true
    }

    /**
     * Registers the SMS retriever receiver if needed and starts listening for SMS codes.
     */
    private fun registerSmsReceiver() {
        if (!loginViewModel.isSMSReceiverRegistered) {
            // The flag is set before registration, so repeated submits never register the same
            // receiver twice.
            loginViewModel.isSMSReceiverRegistered = true

            val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

            // Requiring SmsRetriever.SEND_PERMISSION limits delivery to senders that hold that
            // permission.
            activity?.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }

        // Retrieval restarts on every submit, even when the receiver was already registered.
        startSmsRetriever()
    }

    /**
     * Starts the [SmsRetriever] client used for auto-filling OTP values.
     */
    private fun startSmsRetriever() {
        try {
            // Failures to start the client are recorded to Crashlytics instead of stopping the
            // login flow.
            activity?.let { SmsRetriever.getClient(it).startSmsRetriever() }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun isPhoneNumberValid(): Boolean {
        val phoneNumber: String? = binding?.etPhoneNumber?.text?.toString()
        // Valid means exactly ten characters, all ASCII digits. For example "9876543210" passes,
        // while "98765 43210" and "+919876543210" fail.
        return phoneNumber != null && Regex("[0-9]+").matches(phoneNumber) && phoneNumber.length == 10
    }

    /**
     * Submits currently entered OTP to trigger verification flow.
     *
     * @param autofill whether submission originated from SMS autofill.
     */
    private fun submitOtp(autofill: Boolean) {
        // The autofill flag is set even when the submission is rejected below.
        loginViewModel.isOTPAutofill = autofill

        ViewUtils.toggleKeyboard(context, null, false)

        // The verify button's enabled state acts as the gate: when it is disabled, a toast is
        // shown and nothing is sent. Without a view, nothing is sent either.
        val loginButton = binding?.btnLogin ?: return
        if (!loginButton.isEnabled) {
            Logger.showToastAtGravity(
                context, resources.getString(
                    R.string.err_invalid_phone
                ), Gravity.CENTER
            )
            return
        }

        loginViewModel.otp = binding?.etVerificationCode?.text.toString()

        // The logged time stamp is the milliseconds since startTime was last set on entering
        // STATE_ENTER_OTP.
        val bundle: Bundle = AnalyticsEventBuilder()
            .setTimeStamp((System.currentTimeMillis() - loginViewModel.startTime).toString())
            .getBundle()

        getAnalyticsTracker().trackClickEvent(
            "tap_submit",
            getScreenName(), bundle
        )

        // No delay argument is passed here, unlike the number submit.
        loginViewModel.handleLogin()
    }

    /**
     * Hides the keyboard and reports the login result to the caller.
     *
     * @param success True if the login was successful, false otherwise.
     */
    private fun handleLoginResult(success: Boolean) {
        val activity = activity
        // The keyboard is hidden only while the activity is still present and not finishing.
        if (activity != null && !activity.isFinishing) {
            ViewUtils.hideKeyboard(activity, binding?.etVerificationCode)
        }
        // The state change, then the finish with the view model's source, then the finish callback
        // run in that order, and only when a navigator was supplied.
        if (navigator != null) {
            navigator?.onVisibilityChanged(success)
            navigator?.onStatusUpdated(success, loginViewModel.source)
            onFinishCallback?.invoke()
        }
    }

    /**
     * Delivers Truecaller SDK activity results to the SDK layer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            TcSdk.getInstance()
                .onActivityResultObtained(requireActivity(), requestCode, resultCode, data)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer, the TcSdk state and the SMS receiver outlive the view, so they are released
        // here in onDestroy rather than in onDestroyView.
        stopResendTimer()
        TcSdk.clear()
        unregisterSmsReceiver()
    }

    override fun onDestroyView() {
        // Clearing the binding before super lets pending timer ticks and receiver callbacks find
        // it null and skip view updates.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The number saved on the last valid submit is restored into the field each time the
        // fragment resumes.
        val phoneNumber = PrefUtils.getString(context, "phonenumber")
        if (phoneNumber != null) {
            binding?.etPhoneNumber?.setText(phoneNumber)
        }
    }

    fun resetLoginIfNeeded() {
        // The flag makes this run once: later calls do nothing until isLoginActionDone is cleared
        // again.
        if (!loginViewModel.isLoginActionDone) {
            loginViewModel.isLoginActionDone = true
            // The flow is reset before it is initialised, and the screen view is then logged.
            loginViewModel.resetLoginFlow()
            loginViewModel.initializeLogin()
            // send analytics
            loginViewModel.logScreenViewEvent()
        }
    }

    companion object {
        private val TAG = LoginFragment::class.simpleName

        @JvmStatic
        fun newInstance(
            navigator: ToggleListener?,
            title: String?,
            source: String?,
            args: Bundle,
            onFinish: (() -> Unit)?
        ): LoginFragment {
            val fragment = LoginFragment()
            // Null or empty title and source are not written, so any values already in args are
            // kept.
            if (!TextUtils.isEmpty(source)) {
                args.putString("extra_source", source)
            }
            if (!TextUtils.isEmpty(title)) {
                args.putString("extra_title", title)
            }
            fragment.arguments = args
            // The navigator and finish callback live in fields, not in the arguments bundle; only
            // title and source travel through arguments.
            fragment.navigator = navigator
            // A null onFinish becomes an empty lambda, so onFinishCallback is never null for
            // instances built here.
            fragment.onFinishCallback = onFinish ?: {}
            return fragment
        }
    }
}

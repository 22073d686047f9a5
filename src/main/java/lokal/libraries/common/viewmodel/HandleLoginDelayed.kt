/*
 * Waits a fixed time, then moves the OTP login on the shared LoginViewModel forward. Depending on
 * the current UI state, it either requests an OTP or submits the one already entered.
 */
package lokal.libraries.common.viewmodel

import kotlinx.coroutines.delay
import app.media.DebugLog
import login.LoginUiState

class HandleLoginDelayed(
    private val loginViewModel: LoginViewModel,
    private val delayOTP: Long,
) {

    suspend operator fun invoke() {
        // delayOTP is in milliseconds. The flow and the UI state are read only after the wait, so
        // any change made during the wait decides what happens.
        delay(delayOTP)
        DebugLog.logDebug("LoginViewModel", "activeLoginFlow: ${loginViewModel.activeLoginFlow}")
        when (loginViewModel.activeLoginFlow) {
            // OTP login flow
            2 -> {
                DebugLog.logDebug("LoginViewModel", "state: ${loginViewModel.loginUIState.value}")
                when (loginViewModel.loginUIState.value) {
                    LoginUiState.STATE_ENTER_DETAILS -> {
                        loginViewModel.sendOtpToUser()
                    }

                    LoginUiState.STATE_ENTER_OTP, LoginUiState.STATE_RESEND_OTP -> {
                        DebugLog.logDebug("LoginViewModel", "login button tap for verifing otp")
                        val otp = loginViewModel.otp
                        // A null stored OTP is sent as an empty string, so the login request still
                        // goes out.
                        loginViewModel.loginUser(loginViewModel
                            .makeLoginRequestFromServerData(otp ?: ""))
                    }

                    else -> {}
                }
            }
            else -> {}
        }
    }

}

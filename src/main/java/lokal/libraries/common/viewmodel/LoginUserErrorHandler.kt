/*
 * Handles a failed login call by resetting the UI state to entering details, then posting a
 * network-error toast with the OTP button flag set to true.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import app.ads.loading.ActionEvent
import login.LoginUiState
import res.R

class LoginUserErrorHandler(
    private val loginViewModel: LoginViewModel,
) {

    suspend operator fun invoke() {
        // postValue is used, so this handler can run off the main thread.
        loginViewModel.loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
        loginViewModel.loginAction.postValue(
            listOf(
                ActionEvent(-1,
                    "action_show_toast",
                    loginViewModel.getApplication<Application>()
                        .resources.getString(R.string.network_error)),
                ActionEvent(-1,
                    "action_disable_otp_button_ui",
                    true)))

    }
}

/*
 * Posts one list of two action events to loginAction: the progress bar update set to true and the
 * OTP button flag set to false, ahead of a login request.
 */
package lokal.libraries.common.viewmodel

import app.ads.loading.ActionEvent

class LoginUserStartProgress(
    private val loginViewModel: LoginViewModel,
) {

    suspend operator fun invoke() {
        loginViewModel.loginAction.postValue(
            listOf(
                ActionEvent(-1,
                    "action_update_progress_bar",
                    true),
                ActionEvent(-1,
                    "action_disable_otp_button_ui",
                    false)))

    }

}

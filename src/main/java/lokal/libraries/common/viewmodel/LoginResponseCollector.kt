/*
 * Turns each login HTTP response into UI work on LoginViewModel. A successful response goes to
 * handleServerBasedLoginResponse and is logged as a conversion. Anything else, including a null
 * response, is matched by status code and active login flow to toasts and UI actions. All actions
 * are gathered into one list and posted to loginAction at the end, so observers receive them
 * together. Only the 409 case also posts a UI state directly.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import app.ads.loading.ActionEvent
import auth.LoginResponse
import kotlinx.coroutines.flow.FlowCollector
import login.LoginUiState
import lokal.libraries.common.utils.DateUtil
import res.R
import retrofit2.Response

class LoginResponseCollector(private val loginViewModel: LoginViewModel) :
    FlowCollector<Response<LoginResponse>?> {
    override suspend fun emit(value: Response<LoginResponse>?) {
        val events = mutableListOf<ActionEvent>()
        // A null response counts as a failure, and its code below is also null, so it falls into
        // the else branch.
        if (value != null && value.isSuccessful) {
            // body() may be null and is passed on unchanged.
            loginViewModel.handleServerBasedLoginResponse(value.body())
            events.add(ActionEvent(-1,
                "action_update_progress_bar",
                false))
            events.add(ActionEvent(-1, "action_login_success", true))
            loginViewModel.logSuccessLoginConversionEvent()
        } else {
            // Every failure starts with the OTP button flag set to true and the progress bar
            // update set to false, whatever the code.
            events.add(ActionEvent(-1,
                "action_disable_otp_button_ui",
                true))
            events.add(ActionEvent(-1,
                "action_update_progress_bar",
                false))
            val application = loginViewModel.getApplication<Application>()
            // Login flows: 1 is password login, 2 is OTP login
            when (value?.code()) {
                400 -> {
                    // A 400 in any flow other than 1 or 2 adds nothing beyond the two base events.
                    when (loginViewModel.activeLoginFlow) {
                        2 -> {
                            events.add(ActionEvent(-1,
                                "action_show_toast",
                                application.resources.getString(R.string.otp_login_error_400)))
                            events.add(ActionEvent(-1,
                                "action_show_wrong_otp_ui",
                                null))
                        }
                        1 -> {
                            events.add(ActionEvent(-1,
                                "action_show_toast",
                                application.resources.getString(R.string.password_login_error_400)))
                            events.add(ActionEvent(-1,
                                "action_switch_login_type",
                                null))
                        }
                    }
                }
                401 -> {
                    events.add(ActionEvent(-1,
                        "action_show_toast",
                        application.resources.getString(R.string.network_error)))
                    events.add(ActionEvent(-1, "action_login_success", false))
                }
                409 -> {
                    events.add(ActionEvent(-1,
                        "action_show_toast",
                        application.resources.getString(R.string.otp_login_error_409)))
                    // The UI state switches to resend OTP directly, outside the event list.
                    loginViewModel.loginUIState.postValue(LoginUiState.STATE_RESEND_OTP)
                }
                429 -> {
                    // Flow 1 gets the generic limit toast and a switch of login type. Flows other
                    // than 1 and 2 get only the base events.
                    if (loginViewModel.activeLoginFlow == 1) {
                        events.add(ActionEvent(-1,
                            "action_show_toast",
                            application.resources.getString(R.string.login_error_429)))
                        events.add(ActionEvent(-1,
                            "action_switch_login_type",
                            null))
                    } else if (loginViewModel.activeLoginFlow == 2) {
                        events.add(ActionEvent(-1, "action_login_success", false))
                        // If any piece is missing (no body, no availableIn, or no day count from
                        // daysBetweenMillis), the generic login_error_429 text is shown instead.
                        val responseData = value?.body()
                        if (responseData?.availableIn != null) {
                            val lengthOfDays =
                                DateUtil.daysBetweenMillis(responseData.availableIn)
                            if (lengthOfDays != null) {
                                // If formatting the day count into otp_too_many_requests throws,
                                // the generic 429 text is used instead.
                                try {
                                    val toastResource =
                                        application.resources.getString(R.string.otp_too_many_requests)
                                    events.add(ActionEvent(-1,
                                        "action_show_toast",
                                        toastResource.format(lengthOfDays)))
                                } catch (e: Exception) {
                                    events.add(ActionEvent(-1,
                                        "action_show_toast",
                                        application.resources.getString(R.string.login_error_429)))
                                }
                            } else {
                                events.add(ActionEvent(-1,
                                    "action_show_toast",
                                    application.resources.getString(R.string.login_error_429)))
                            }
                        } else {
                            events.add(ActionEvent(-1,
                                "action_show_toast",
                                application.resources.getString(R.string.login_error_429)))
                        }
                    }


                }
                else -> {
                    // With only one login flow configured, an unlisted code or a null response is
                    // shown as a password login error with a switch of login type. Otherwise it
                    // becomes a network error with login_success set to false.
                    if (loginViewModel.loginFlows.size == 1) {
                        events.add(ActionEvent(-1,
                            "action_show_toast",
                            application.resources.getString(R.string.password_login_error_400)))
                        events.add(ActionEvent(-1,
                            "action_switch_login_type",
                            null))
                    } else {
                        events.add(ActionEvent(-1,
                            "action_show_toast",
                            application.resources.getString(R.string.network_error)))
                        events.add(ActionEvent(-1, "action_login_success", false))
                    }

                }
            }
        }
        // Posted once with every event gathered above. Because postValue is used, emit can run on
        // any dispatcher.
        loginViewModel.loginAction.postValue(events)
    }
}

/*
 * An OnBackPressedCallback that is enabled from construction. Each back press passes
 * STATE_ENTER_DETAILS through loginUIState.postValue on the fragment's login view model.
 */
package app.hilt.fragments

import androidx.activity.OnBackPressedCallback
import login.LoginUiState

class BackPressCallback(private val fragment: LoginFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        fragment.loginViewModel.loginUIState.postValue(LoginUiState.STATE_ENTER_DETAILS)
    }
}

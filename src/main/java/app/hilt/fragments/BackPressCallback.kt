/*
 * An OnBackPressedCallback that is enabled from construction. Each back press passes
 * STATE_ENTER_DETAILS through loginUIState.n on the fragment's login view model.
 */
package app.hilt.fragments

import androidx.activity.OnBackPressedCallback
import login.LoginUiState

class BackPressCallback(private val fragment: LoginFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        LoginFragment.getLoginViewModelFor(fragment).loginUIState.n(LoginUiState.STATE_ENTER_DETAILS)
    }
}

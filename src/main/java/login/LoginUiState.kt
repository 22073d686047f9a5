package login

/**
 * Step of the login screen: entering the phone details, entering the OTP, or offering to resend it.
 */
enum class LoginUiState {
    STATE_ENTER_DETAILS,
    STATE_ENTER_OTP,
    STATE_RESEND_OTP
}

/*
 * Two login request bodies share this sealed parent, each with a state id, so a when over
 * LoginRequest must cover both; SerializedName fixes every JSON key independent of property names.
 */
package auth

import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload

sealed class LoginRequest{
  data class TrueCallerLoginRequest(
    @SerializedName("authorization_code")
    val authorizationCode: String?,
    @SerializedName("code_verifier")
    val codeVerifier: String?,
    @SerializedName("state_id")
    val stateId: Int
  ):LoginRequest()

  data class OtpLoginRequest(
    @SerializedName("payload")
    val payLoad: LoginRequestPayload?,
    @SerializedName("login_log")
    val secretKey: String?,
    @SerializedName("state_id")
    val stateId: Int
  ):LoginRequest()
}

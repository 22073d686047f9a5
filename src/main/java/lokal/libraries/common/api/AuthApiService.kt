/*
 * Declares authentication calls: requesting an OTP, logging in with either LoginRequest variant,
 * and exchanging a JWTPayload for refreshed tokens. The suspend methods return a Retrofit Response
 * directly, while getUpdatedAccessToken returns a Call that stays idle until the caller executes
 * or enqueues it.
 */
package lokal.libraries.common.api

import app.ads.loading.JWTPayload
import auth.LoginRequest
import auth.LoginResponse
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.api.datamodels.login.SendOtpResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body

interface AuthApiService {

    suspend fun sendOtpToUser(@Body sendOtpRequest: SendOtpRequest): Response<SendOtpResponse>

    suspend fun loginUser(@Body loginRequest: LoginRequest.OtpLoginRequest): Response<LoginResponse>

    suspend fun loginTrueCallerUser(@Body loginRequest: LoginRequest.TrueCallerLoginRequest): Response<LoginResponse>

    fun getUpdatedAccessToken(@Body jwtPayload: JWTPayload): Call<Response<JWTPayload>>
}

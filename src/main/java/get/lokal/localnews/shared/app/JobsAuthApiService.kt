/*
 * Declares the Retrofit endpoints for OTP generation, OTP login, third-party verification login
 * and access-token refresh, binding the shared AuthApiService contract to this app's server paths.
 */
package get.lokal.localnews.shared.app

import auth.LoginRequest
import auth.LoginResponse
import lokal.libraries.common.api.AuthApiService
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.api.datamodels.login.SendOtpResponse
import app.ads.loading.JWTPayload
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface JobsAuthApiService : AuthApiService {
    /**
     * The same static No-Authorization header is attached to every endpoint here, including token
     * refresh.
     */
    @Headers("No-Authorization:true")
    @POST("app-login/otp/generate/")
    override suspend fun sendOtpToUser(@Body sendOtpRequest: SendOtpRequest): Response<SendOtpResponse>

    @Headers("No-Authorization:true")
    @POST("app-login/otp/truecaller_verification/")
    override suspend fun loginTrueCallerUser(@Body trueCallerLoginRequest: LoginRequest.TrueCallerLoginRequest): Response<LoginResponse>

    @Headers("No-Authorization:true")
    @POST("app-login/otp/authentication/")
    override suspend fun loginUser(@Body otpLoginRequest: LoginRequest.OtpLoginRequest): Response<LoginResponse>

    /**
     * Unlike the others, this is not suspend and returns a Call, so nothing is sent until the
     * caller runs execute() or enqueue().
     */
    @Headers("No-Authorization:true")
    @POST("token/refresh/")
    override fun getUpdatedAccessToken(@Body jwtPayload: JWTPayload): Call<Response<JWTPayload>>
}

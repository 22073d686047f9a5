/*
 * Wraps two authentication calls. The first exchanges the app token for a Firebase custom token
 * through Retrofit's asynchronous enqueue and reports back via ResultCallback. The second is a
 * Flow-based login that picks the OTP or Truecaller endpoint by an integer type and emits at most
 * one response from the IO dispatcher. The class holds no state, so the methods can be called in
 * any order.
 */
package app.data.repo

import app.data.CommonApiClientCreator
import auth.LoginRequest
import auth.LoginResponse
import callbacks.ResultCallback
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.DebugLogger
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServerLoginRepo constructor(private val commonApiClientCreator: CommonApiClientCreator) {


    companion object

    /**
     * Callbacks fire on a successful parse, a parse/read failure, a network failure or a
     * non-2xx response.
     */
    fun requestFirebaseToken(lokalToken: String, callbacks: ResultCallback<String>) {
        val call = commonApiClientCreator.commonApiService.getCustomTokenForFirebase(lokalToken)
        // If the service returns a null Call, the safe call skips enqueue and neither callback is
        // invoked.
        call?.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                DebugLogger.log("failure")
                callbacks.onError(t.message)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                if (response.isSuccessful) {
                    // Parse the JSON response and extract the custom token
                    try {
                        // The body is read as a string once. JSON lacking firebase_auth_token
                        // makes getString throw JSONException, which is reported through onError.
                        val responseString = response.body()!!.string()
                        val jsonObject = JSONObject(responseString)
                        val customToken = jsonObject.getString("firebase_auth_token")

                        callbacks.onSuccess(customToken)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        callbacks.onError(e.message)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        callbacks.onError(e.message)
                    }
                } else {
                    DebugLogger.log("error")
                    // Non-2xx responses report the HTTP status message, not the response body.
                    callbacks.onError(response.message())
                }
            }
        })
    }


    fun login(loginType: Int?, loginRequest: LoginRequest?): Flow<Response<LoginResponse>?> = flow {

        // A null request ends the flow without emitting anything, whereas an unknown or null type
        // emits null.
        if (loginRequest == null) {
            return@flow
        }
        // 2: OTP login, 1: Truecaller login, anything else emits null
        val response: Response<LoginResponse>? = loginType?.let { type ->
            when (type) {
                // Type 2 casts the request to the OTP subtype, so passing a Truecaller request
                // with type 2 throws ClassCastException inside the flow.
                2 -> {
                    commonApiClientCreator.authApiService
                        .loginUser(loginRequest as LoginRequest.OtpLoginRequest)
                }
                1 -> {
                    commonApiClientCreator.authApiService
                        .loginTrueCallerUser(loginRequest as LoginRequest.TrueCallerLoginRequest)
                }
                else -> {
                    null
                }
            }
        }
        emit(response)


    }.flowOn(Dispatchers.IO)


}

/*
 * Sends an OTP request to the auth API as a cold Flow that emits one value, with the call made on
 * the IO dispatcher.
 */
package app.data.repo

import app.data.CommonApiClientCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.api.datamodels.login.SendOtpResponse
import retrofit2.Response

class SendOtpRepo constructor(private val commonApiClientCreator: CommonApiClientCreator) {

    companion object
    fun sendOtp(sendOtpRequest: SendOtpRequest?): Flow<Response<SendOtpResponse>?> = flow {
        // A null request emits a single null without calling the API, so collectors must treat
        // null as nothing having been sent.
        if (sendOtpRequest == null) {
            emit(null)
            return@flow
        }
        val api = commonApiClientCreator.authApiService
        val response = api.sendOtpToUser(sendOtpRequest)
        emit(response)
    }.flowOn(Dispatchers.IO)


}

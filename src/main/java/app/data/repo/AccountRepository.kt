/*
 * Forwards account deletion calls to the common API service held by the injected client creator.
 * Each method returns the raw Retrofit response, so callers must check the status code and body
 * themselves.
 */
package app.data.repo

import app.ads.loading.DeleteAccountStatusResponse as AccountDeleteStatus
import app.data.model.DeleteAccountRequest
import app.data.CommonApiClientCreator
import okhttp3.ResponseBody
import retrofit2.Response
import javax.inject.Inject

class AccountRepository @Inject constructor(private val commonApiClientCreator: CommonApiClientCreator){

    /**
     * The call suspends until the request ends, and HTTP error statuses arrive inside the returned
     * Response.
     */
    suspend fun getAccountDeleteStatus2(userID: String): Response<AccountDeleteStatus> {
        return commonApiClientCreator.commonApiService.getAccountDeleteStatus(userID)
    }

    suspend fun requestAccountDelete2(deleteAccountRequest: DeleteAccountRequest): Response<ResponseBody> {
        return commonApiClientCreator.commonApiService.requestAccountDelete(deleteAccountRequest)
    }
}

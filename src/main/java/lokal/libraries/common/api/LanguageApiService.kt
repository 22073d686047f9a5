/*
 * Declares language-setting calls: sending a preferred locale as a form part for a user id,
 * fetching the language options for a location, and asking whether several languages are enabled
 * for a state, location and user.
 */
package lokal.libraries.common.api

import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface LanguageApiService {
    suspend fun sendNewLocaleToServer(
        @Path("id") id: String,
        @Part("preferred_locale") preferredLocale: RequestBody
    ): Response<ResponseBody>

    suspend fun getLanguageConfigForInAppLanguageChange(@Query("location_id") locationId: Int): Response<LanguageConfigBottomSheet>


    /**
     * The constituencyId argument is sent under the query name microlocation_id.
     */
    suspend fun getIsMultipleLanguageEnabledInState(
        @Query("state_id") stateId : Int,
        @Query("location_id") locationId: String,
        @Query("user_id") userID : Int,
        @Query("microlocation_id") constituencyId: Int
    ) : Response<LanguagesEnabledConfig>
}

/*
 * Declares the Retrofit endpoints behind the shared LanguageApiService contract: checking whether
 * a location offers several languages, saving the user's preferred locale, and fetching the
 * bottom-sheet config for changing language in the app.
 */
package get.lokal.localnews.shared.app

import lokal.libraries.common.api.LanguageApiService
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface JobsLanguageApiService : LanguageApiService {
    /**
     * Every argument becomes a query parameter, and constituencyId is sent under the name
     * microlocation_id.
     */
    @GET("locations/is_available_in_multiple_languages/")
    override suspend fun getIsMultipleLanguageEnabledInState(
        @Query("state_id") stateId: Int,
        @Query("location_id") locationId: String,
        @Query("user_id") userID: Int,
        @Query("microlocation_id") constituencyId: Int
    ): Response<LanguagesEnabledConfig>

    /**
     * The locale goes as a multipart form part in a PATCH to the job user with this id, and the
     * caller builds the RequestBody, so the caller sets its media type.
     */
    @PATCH("user/job-users/{id}/")
    @Multipart
    override suspend fun sendNewLocaleToServer(@Path("id") id: String, @Part("preferred_locale") preferredLocale: RequestBody): Response<ResponseBody>

    @GET("locations/locations/language_preference_bottomsheet/")
    override suspend fun getLanguageConfigForInAppLanguageChange(
        @Query("location_id") locationId: Int
    ): Response<LanguageConfigBottomSheet>
}

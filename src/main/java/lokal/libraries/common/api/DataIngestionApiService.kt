package lokal.libraries.common.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Retrofit service of the data-ingestion client; CommonApiClientCreator only creates it. */
interface DataIngestionApiService {

    /** Posts a batch of app events (AppStartBatchWorker); subject and action name the batch. */
    @POST("munch/v1/jobanalytics/batch")
    fun postViewed(
        @Query("subject") subject: String,
        @Query("action") action: String,
        @Body events: RequestBody
    ): Call<ResponseBody>
}

/*
 * Uploads a resume file to the pre-signed storage URL that the jobs API hands out; built on the
 * client without interceptors, so no auth header goes to the storage host.
 */
package lokal.feature.jobs.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Url

interface UploadFileToS3Interface {
    @Multipart
    @PUT
    fun uploadResumeFileToS3(@Url preSignedUrl: String?, @Part file: MultipartBody.Part): Call<ResponseBody>
}

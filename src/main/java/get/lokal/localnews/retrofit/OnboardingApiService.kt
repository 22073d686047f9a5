/*
 * Declares Retrofit calls that fetch onboarding modals and post the user's chosen preferences as a
 * map serialized by the configured converter.
 */
package get.lokal.localnews.retrofit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.HashMap

interface OnboardingApiService {

    @GET("navigation/v1/onboarding-modals/")
    fun getUserInterestList(): Call<Any>

    @POST("users/userpreferences/")
    fun sendUserInterest(@Body userInterest: HashMap<String, Any?>): Call<Unit>
}

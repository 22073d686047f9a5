/*
 * Builds the onboarding service interface from a supplied Retrofit client through Retrofit.create,
 * returning a new proxy on every call.
 */
package app.inject2

import get.lokal.localnews.retrofit.OnboardingApiService
import retrofit2.Retrofit

class OnboardingApiProvider {
    fun provideOnboardingApi(apiRetrofitClient : Retrofit): OnboardingApiService {
        return apiRetrofitClient.create(OnboardingApiService::class.java)
    }
}

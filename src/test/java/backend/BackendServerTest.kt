/*
 * Calls the app's Retrofit services against the backend that HostApplication.backend() serves,
 * checking locations, OTP login, jobs, posts and language settings end to end. Most calls use a
 * fresh client from retrofit(), whose interceptor adds the token field as an Authorization header
 * when it is set. The jobs test instead goes through the app's own JWT client and Hilt entry
 * points. login fetches a request id, hides the number inside it and answers with an OTP picked by
 * its caller, while sentOtp reads the real OTP from the server's record.
 */
package backend

import app.ads.loading.JWTPayload
import app.jobseeker.TabType
import app.network.NetworkModule
import app.network2.AdsRetrofitClient
import app.retry.JwtAuthInterceptor
import app.retry.RetryInterceptor
import auth.LoginRequest
import dagger.hilt.android.EntryPointAccessors
import get.lokal.localnews.retrofit.LocationApiService
import get.lokal.localnews.shared.app.JobsAuthApiService
import get.lokal.localnews.shared.app.JobsLanguageApiService
import kotlinx.coroutines.runBlocking
import lokal.feature.jobs.api.JobApiInterface
import lokal.feature.jobs.datamodels.filters.JobSearchDataModel
import lokal.libraries.common.api.architecture.LiveDataCallAdapterFactory
import lokal.libraries.common.api.architecture.ScreenComponent
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedData
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.utils.AuthTokenUtils
import lokal.libraries.common.workers.CallStatusDataSendWorker
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import start.HostApplication

/** The app's own Retrofit services against the backend stand-in that the run's host started on a free port. */
@RunWith(RobolectricTestRunner::class)
class BackendServerTest {
    private val server = HostApplication.backend()
    /**
     * Read by the interceptor on every request, so setting or clearing it changes the auth of
     * later calls, even on a service that was already created.
     */
    private var token: String? = null

    private fun retrofit(): Retrofit {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The header is "Token " followed by the api token; while token is null it is left
            // off.
            token?.let { request.header("Authorization", "Token $it") }
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    /**
     * Each service gets a new client and a new Retrofit instance.
     */
    private fun <T> service(type: Class<T>): T = retrofit().create(type)

    /** Logs in as the app does: the number in base 16 over part of the request id, then the OTP. */
    private fun login(number: Long, otpOf: (String) -> String): auth.LoginResponse? = runBlocking {
        val auth = service(JobsAuthApiService::class.java)
        val sent = auth.sendOtpToUser(SendOtpRequest("payload", "log")).body()!!
        val requestId = sent.randomUUID!!
        // Characters 4 through 12 of the request id are replaced by the number in base 16, padded
        // to nine digits; 9876543210 is 24cb016ea, nine digits, so it fills the slot with no
        // padding.
        val masked = requestId.replaceRange(4, 13, number.toString(16).padStart(9, '0'))
        val payload = LoginRequestPayload("Ravi", 2, masked, otpOf(requestId), "", false, null, null, null)
        // A refused login has a null body, which becomes this function's null result.
        auth.loginUser(LoginRequest.OtpLoginRequest(payload, "hash", 1)).body()
    }

    private fun sentOtp(requestId: String) =
        server.store.sentOtps.last { it.startsWith(requestId) }.substringAfter(' ')

    @Test
    fun readsStatesThenTheCitiesOfOne() {
        val api = service(LocationApiService::class.java)
        val states = api.getLocationList(null, "state", null, "onboarding").execute().body()!!.locations
        // The lists are compared in the order the server returns them.
        assertEquals(listOf("Telangana", "Andhra Pradesh"), states.map { it.title })

        // The second state's id, as text, is the parent for the city query.
        val cities = api.getLocationList(null, states[1].locationId.toString()).execute().body()!!.locations
        assertEquals(listOf("Visakhapatnam", "Vijayawada"), cities.map { it.title })
    }

    @Test
    fun otpLoginGivesATokenAndAWrongOtpIsRefused() {
        val response = login(9876543210L, ::sentOtp)
        assertNotNull(response!!.apiToken)
        assertEquals(true, response.isAuth)
        assertEquals(9876543210L, response.mobileNo)
        assertNotNull(response.jwtTokens!!.accessToken)

        // The answer always differs from the OTP that was sent: "111111" if it was "000000",
        // otherwise "000000", so this login must return null.
        assertEquals(null, login(9876543210L) { if (sentOtp(it) == "000000") "111111" else "000000" })
    }

    /** Read, save, apply and post through the app's services on its JWT client, signed in as the app signs in. */
    @Test
    fun jobsAreSearchedSavedAppliedAndCommentedOn() {
        val app = RuntimeEnvironment.getApplication()
        val tokens = login(9988776655L, ::sentOtp)!!.jwtTokens!!
        // The login's JWT tokens are saved in the app first, since the jobs calls go through
        // JwtAuthInterceptor and not the test's own header.
        AuthTokenUtils.saveTokens(app, JWTPayload(tokens.refreshToken, tokens.accessToken))
        val common = EntryPointAccessors.fromApplication(app, CallStatusDataSendWorker.CallStatusDataSendWorkerDependencies::class.java)
        val client = NetworkModule.buildJwtClient(OkHttpClient(), JwtAuthInterceptor(app, common.getApiComponent()!!),
            RetryInterceptor(app), NetworkModule.createFlipperInterceptor(), NetworkModule.createApiSampleInterceptor(app), app)
        val jobs = NetworkModule.retrofitWithJwtAndRetryLiveData(client, NetworkModule.createGsonWithAdapters(),
            LiveDataCallAdapterFactory()).create(JobApiInterface::class.java)
        // getJobsList returns LiveData; await waits for its value on the main looper, and the ids
        // of the tab's classifieds come back in order.
        fun listed(tab: TabType) = (jobs.getJobsList(1, tab.value, 1).await() as ScreenComponent<ClassifiedData>)
            .body.classifieds.map { it.id }

        // A search with these values returns only job 1005, which is then bookmarked; afterwards
        // the saved tab, and later the applied tab, each list only the one job acted on.
        val drivers = jobs.applyJobSearch(JobSearchDataModel(101, 12, "district", null)).execute().body()!!
        assertEquals(listOf(1005), drivers.classifieds.map { it.id })
        assertTrue(jobs.bookmarkJob(1005, 1).execute().isSuccessful)
        assertEquals(listOf(1005), listed(TabType.SAVE_JOB))
        assertTrue(jobs.applyToJob(1002, 1).execute().isSuccessful)
        assertEquals(listOf(1002), listed(TabType.APPLY_JOB))

        val posts = EntryPointAccessors.fromApplication(app, AdsRetrofitClient.AdsClientProvider::class.java).getClient().getApiService()
        // Posts go through the app's ads Retrofit client, obtained from its Hilt entry point.
        assertEquals(77, posts.getPost(77).execute().body()!!.id)
        // The first update's reply is dropped; the second reads a count of 2, so the server keeps
        // the count between calls.
        posts.updateCommentsCount("77", 1).execute()
        assertEquals("{\"comment_count\":2}", posts.updateCommentsCount("77", 1).execute().body()!!.string())
    }

    @Test
    fun savedLanguageIsReadBackForTheSignedInUser() = runBlocking {
        val user = login(9123456780L, ::sentOtp)!!
        token = user.apiToken
        val api = service(JobsLanguageApiService::class.java)
        // The locale goes as a plain-text body, keyed by the signed-in user's id.
        val saved = api.sendNewLocaleToServer(user.userId.toString(), "te".toRequestBody("text/plain".toMediaType()))
        assertTrue(saved.isSuccessful)

        val config = api.getIsMultipleLanguageEnabledInState(1, "11", user.userId!!, 0).body()!!
        assertEquals("te", config.preferredLocale)
        assertEquals(2, config.numberOfLocales)

        // Without the token header, the same call is refused.
        token = null
        assertFalse(api.sendNewLocaleToServer(user.userId.toString(), "en".toRequestBody(null)).isSuccessful)
    }
}

/** A LiveData call's value once it arrives on the main looper. */
private fun <T> androidx.lifecycle.LiveData<T>.await(): T {
    // An observer that does nothing keeps the LiveData active, so its value gets set.
    observeForever {}
    // Drains the main looper 50 ms of clock time at a time; the function returns only once the
    // value is non-null.
    while (value == null) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    return value!!
}

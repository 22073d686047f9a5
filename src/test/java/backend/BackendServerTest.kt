package backend

import auth.LoginRequest
import get.lokal.localnews.retrofit.LocationApiService
import get.lokal.localnews.shared.app.JobsAuthApiService
import get.lokal.localnews.shared.app.JobsLanguageApiService
import kotlinx.coroutines.runBlocking
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The app's own Retrofit services against the backend stand-in, started on a free port. */
class BackendServerTest {
    private lateinit var server: BackendServer
    private var token: String? = null

    private fun retrofit(): Retrofit {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            token?.let { request.header("Authorization", "Token $it") }
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    private fun <T> service(type: Class<T>): T = retrofit().create(type)

    @Before
    fun start() {
        server = BackendServer.start(0)
    }

    @After
    fun stop() {
        server.stop()
    }

    /** Logs in as the app does: the number in base 16 over part of the request id, then the OTP. */
    private fun login(number: Long, otpOf: (String) -> String): auth.LoginResponse? = runBlocking {
        val auth = service(JobsAuthApiService::class.java)
        val sent = auth.sendOtpToUser(SendOtpRequest("payload", "log")).body()!!
        val requestId = sent.randomUUID!!
        val masked = requestId.replaceRange(4, 13, number.toString(16).padStart(9, '0'))
        val payload = LoginRequestPayload("Ravi", 2, masked, otpOf(requestId), "", false, null, null, null)
        auth.loginUser(LoginRequest.OtpLoginRequest(payload, "hash", 1)).body()
    }

    private fun sentOtp(requestId: String) =
        server.store.sentOtps.last { it.startsWith(requestId) }.substringAfter(' ')

    @Test
    fun readsStatesThenTheCitiesOfOne() {
        val api = service(LocationApiService::class.java)
        val states = api.getLocationList(null, "state", null, "onboarding").execute().body()!!.locations
        assertEquals(listOf("Telangana", "Andhra Pradesh"), states.map { it.title })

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

        assertEquals(null, login(9876543210L) { if (sentOtp(it) == "000000") "111111" else "000000" })
    }

    @Test
    fun savedLanguageIsReadBackForTheSignedInUser() = runBlocking {
        val user = login(9123456780L, ::sentOtp)!!
        token = user.apiToken
        val api = service(JobsLanguageApiService::class.java)
        val saved = api.sendNewLocaleToServer(user.userId.toString(), "te".toRequestBody("text/plain".toMediaType()))
        assertTrue(saved.isSuccessful)

        val config = api.getIsMultipleLanguageEnabledInState(1, "11", user.userId!!, 0).body()!!
        assertEquals("te", config.preferredLocale)
        assertEquals(2, config.numberOfLocales)

        token = null
        assertFalse(api.sendNewLocaleToServer(user.userId.toString(), "en".toRequestBody(null)).isSuccessful)
    }
}

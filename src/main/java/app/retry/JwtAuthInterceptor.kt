/*
 * OkHttp interceptor that adds language, launch-count, content-type, SDK, app-version and app-type
 * headers to every request. For requests that need auth, it first refreshes the stored JWT pair
 * when either token has expired, and then attaches the bearer header. The refresh sends its call
 * through the same chain and saves the new tokens. Shared companion state records whether a
 * refresh is running and when the last one succeeded, so concurrent callers can skip a second
 * refresh.
 */
package app.retry

import android.content.Context
import android.os.Build

import app.data.CommonApiClientCreator
import app.env.AppContext
import app.media.DateFormatter
import app.ads.loading.JWTPayload

import com.google.firebase.crashlytics.FirebaseCrashlytics

import lokal.libraries.common.utils.AuthTokenUtils
import lokal.libraries.common.utils.FontUtils
import lokal.libraries.common.utils.LoginUtils
import lokal.libraries.common.utils.PrefUtils

import okhttp3.Interceptor
import okhttp3.Response

import org.json.JSONObject

/**
 * Configurations for jwt token
 * @param context Context
 */
class JwtAuthInterceptor(private val context: Context, private val commonApiClientCreator: CommonApiClientCreator) : Interceptor {
    // log tag
    private val tag = "JWTInterceptor"

    /**
     * Intercept the api requests and add the header to it for auth
     * @param chain Chain: call chain
     * @return okhttp3.Response
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A caller marks a request as anonymous by adding a No-Authorization header. Only whether
        // the header is present matters, not its value.
        val shouldSkipAuth = request.header("No-Authorization") != null
        val requestBuilder = request.newBuilder()

        requestBuilder.header(
            "Accept-Language",
            FontUtils.getSelectedLanguage(context, false)
        )
        requestBuilder.header(
            "Day-Count",
            PrefUtils.getIntOrDefault(context, "launch_day_count", 0).toString()
        )
        requestBuilder.header("Content-Type", "application/json")
        requestBuilder.header("x-sdk-version", Build.VERSION.SDK_INT.toString())
        requestBuilder.header("x-app-version", AppContext.versionCode.toString())

        if (!shouldSkipAuth) {
            // The refresh runs before bearerHeader() is read, so newly saved tokens go into this
            // same request.
            refreshIfExpired(context, chain)
            requestBuilder.header("JWT-AUTHORIZATION", AuthTokenUtils.bearerHeader())
        } else {
            // The marker header is only meant for this interceptor, so it is removed before the
            // request is sent.
            requestBuilder.removeHeader("No-Authorization") // Clean up
        }

        requestBuilder.header("App-type", "jobs")
        return chain.proceed(requestBuilder.build())
    }

    /**
     * Refreshes the tokens, unless a refresh is running or was done recently and the stored tokens are still valid
     * @param tokenPayload [JWTPayload] stored tokens, or null to request new ones
     */
    private fun refreshTokens(chain: Interceptor.Chain, tokenPayload: JWTPayload?) {
        // The flag is read before the lock is taken. A thread that saw a refresh running waits for
        // the lock, then returns early if that refresh left valid tokens.
        val refreshingCopy = isRefreshing
        synchronized(this) {
            // isRefreshDue is true when the last successful refresh was less than refreshInterval
            // seconds ago.
            if (refreshingCopy || isRefreshDue()) {
                val storedTokens = AuthTokenUtils.loadTokens(context)
                if (storedTokens != null &&
                    !AuthTokenUtils.isExpired(storedTokens.accessToken) &&
                    !AuthTokenUtils.isExpired(storedTokens.refreshToken)
                ) return
            }

            try {
                isRefreshing = true
                // With a payload, the access-token update endpoint is called. With null, a
                // new-token request is built from the stored lokal_token value and its salted
                // hash.
                val refreshCall = tokenPayload?.let {
                    commonApiClientCreator.authApiService.getUpdatedAccessToken(it)
                } ?: run {
                    val body = JWTPayload()
                    val storedToken = AuthTokenUtils.unshuffleToken(PrefUtils.getStringOrDefault(context, "lokal_token", ""))
                    body.upgradeKey = storedToken
                    body.upgradeLog = LoginUtils.saltedHash(storedToken, LoginUtils.getLoginSalt().orEmpty())
                    commonApiClientCreator.commonApiService.getNewTokens(body)
                }

                // chain.proceed sends the refresh request to the interceptors after this one, not
                // back through this one.
                val response = chain.proceed(refreshCall.request())

                if (response.isSuccessful) {
                    // An empty or missing body makes JSONObject throw, and the catch below records
                    // it, so no tokens are saved.
                    val json = JSONObject(response.body?.string() ?: "")

                    // getString throws if either key is missing, so tokens are saved only when
                    // both are present.
                    val accessToken = json.getString("access")
                    val refreshToken = json.getString("refresh")

                    val tokens = JWTPayload(refreshToken, accessToken)
                    AuthTokenUtils.saveTokens(context, tokens)
                    // This timestamp is set only after a successful save, and it is what
                    // isRefreshDue measures from.
                    lastRefreshTime = System.currentTimeMillis()
                } else {
                    response.close()
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            } finally {
                // The flag is cleared even after a failure, so later requests can try again.
                isRefreshing = false
            }
        }
    }

    /**
     * Checks if access & refresh token is expired and refresh them if needed.
     * @param context [Context]
     */
    private fun refreshIfExpired(context: Context, chain: Interceptor.Chain) {
        // Without stored tokens no refresh is tried, but the auth header is still added.
        val storedTokens = AuthTokenUtils.loadTokens(context) ?: return

        if (AuthTokenUtils.isExpired(storedTokens.accessToken) ||
            AuthTokenUtils.isExpired(storedTokens.refreshToken)
        ) {
            refreshTokens(chain, storedTokens)
        }
    }

    /**
     * Returns true if the last refresh happened less than [refreshInterval] ago
     */
    private fun isRefreshDue(): Boolean {
        lastRefreshTime?.let {
            // For example, a refresh 4 seconds ago gives 4 < 10, so the check is true.
            val diff = DateFormatter.secondsBetween(it, System.currentTimeMillis())
            return diff < refreshInterval
        }
        return false
    }

    /**
     * This state is shared by every instance of the interceptor.
     */
    companion object {
        private var isRefreshing = false
        private var lastRefreshTime: Long? = null
        private var refreshInterval = 10
    }
}

/*
 * Keeps the JWT access and refresh tokens in preferences under two fixed keys and turns them into
 * request data. saveTokens writes both or neither, loadTokens returns a payload only when both are
 * present, and clearTokens removes both, so callers treat the pair as one unit. bearerHeader reads
 * the tokens through loadTokens with the application context, isExpired decodes a token with the
 * auth0 JWT library, and unshuffleToken separately undoes a character shuffle on a token string.
 */
package lokal.libraries.common.utils

import android.content.Context
import com.auth0.android.jwt.JWT
import app.env.AppContext
import app.ads.loading.JWTPayload

class AuthTokenUtils {
    companion object {
        /**
         * Restores a shuffled token: the middle character of an odd-length token is set aside,
         * each pair of characters is swapped, the middle character is put back and the result is reversed.
         */
        fun unshuffleToken(actualAuthToken:String?):String {

            if (actualAuthToken == null) {
                return ""
            }

            // Every occurrence of "Token " is removed, not only a leading one; an input that is
            // just that prefix becomes empty and yields an empty result.
            val s = actualAuthToken
                .replace("Token ", "")

            val sb = StringBuilder()
            val shuffledStr = s
            val mid = shuffledStr.length/2
            var mid_char = ""
            if (shuffledStr.length %2 != 0){
                mid_char = shuffledStr.get(mid).toString()
                val firstHalf = shuffledStr.substring(0, mid)
                val secondHalf = shuffledStr.substring(mid+1, shuffledStr.length)
                val str = firstHalf+secondHalf
                for (i in 0 until str.length step 2) {
                    sb.append(str.get(i + 1))
                    sb.append(str.get(i))
                }
            }else {
                mid_char = ""
                // With an even length every pair is swapped in place, so "abcd" becomes "badc" and
                // then reverses to "cdab".
                for (i in 0 until shuffledStr.length step 2) {
                    sb.append(shuffledStr.get(i + 1))
                    sb.append(shuffledStr.get(i))
                }
            }
            if (mid_char != "") {
                // Worked example: "abcde" sets aside "c", swaps "abde" into "bade", puts "c" back
                // at index 2 giving "bacde", and reverses to "edcab".
                sb.insert(mid, mid_char)
            }
            return sb.reverse().toString()
        }

        fun bearerHeader(): String {
            val tokens = loadTokens(AppContext.application as Context)
            return "Bearer ${tokens?.accessToken}"
        }

        fun loadTokens(context: Context): JWTPayload? {
            val accessToken = PrefUtils.getString(
                context,
                "jwt_access_token",
                ""
            )
            val refreshToken = PrefUtils.getString(
                context,
                "jwt_refresh_token",
                ""
            )

            // An access token without a refresh token, or the reverse, is reported as no tokens at
            // all.
            return if (accessToken.isNotEmpty() && refreshToken.isNotEmpty()) {
                JWTPayload(
                    refreshToken = refreshToken,
                    accessToken = accessToken
                )
            } else {
                null
            }
        }
        fun isExpired(token: String?): Boolean {
            if (token.isNullOrEmpty())
                // A missing or empty token counts as not expired.
                return false

            // A string that is not a decodable JWT makes this constructor throw instead of
            // returning a result.
            val jwt = JWT(token)
            // Allows 5 seconds of clock leeway when comparing the expiry time.
            return jwt.isExpired(5L)
        }

        fun clearTokens(context: Context) {

            PrefUtils.remove(
                context,
                "jwt_access_token"
            )
            PrefUtils.remove(
                context,
                "jwt_refresh_token"
            )

        }
        fun saveTokens(
            context: Context,
            tokens: JWTPayload?
        ) {
            val accessToken = tokens?.accessToken
            val refreshToken = tokens?.refreshToken

            // If either value is missing nothing is written, so previously stored tokens stay in
            // place rather than being half-overwritten.
            if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) return

            PrefUtils.putString(
                context,
                "jwt_access_token",
                accessToken
            )
            PrefUtils.putString(
                context,
                "jwt_refresh_token",
                refreshToken
            )
        }

    }
}

/*
 * Pairs a push token string with its provider; the provider stays private outside toString.
 */
package notifications

class PushToken(val pushToken: String, private val service: PushService) {
    override fun toString(): String {
        return "Token(pushToken='$pushToken', service=$service)"
    }
}

package push.token

import model.AccountStatus

/**
 * Token and account status are scoped to one SDK instance.
 */
interface TokenRepository {

    /**
     * Get the registered token.
     *
     * @return String
     */
    fun getToken(): String?

    /**
     * Get the account status for current sdk instance.
     *
     * @return [AccountStatus]
     */
    fun getPushAccount(): AccountStatus

    /**
     * Set the registered token.
     */
    fun setToken(token:String)
}

package push.token

/**
 * The [CachedTokenRepository] implements [TokenRepository] and consists of an instance of [TokenRepository] ([localRepository]), that is actually responsible for token management.
 *
 * The functions implemented herein use [localRepository] to complete a function.
 *
 */
internal class CachedTokenRepository constructor(private val localRepository: TokenRepository) : TokenRepository {

    /**
     * Every call is forwarded unchanged; nothing is held in this class despite its name.
     */
    override fun getToken(): String? = localRepository.getToken()

    override fun getPushAccount() = localRepository.getPushAccount()

    override fun setToken(token: String) {
        localRepository.setToken(token)
    }

    /**
     * Reads the account status again on each call rather than caching it.
     */
    fun isAccountEnabled() = getPushAccount().isEnabled
}

package app.apicache

/**
 * DAO of the api_cache table in NotificationRoomDb; ApiCacheDaoImpl is its Room implementation.
 */
interface ApiCacheDao {
    suspend fun deleteKeys(keys: Array<String>)
}

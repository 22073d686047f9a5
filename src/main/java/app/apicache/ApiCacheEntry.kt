package app.apicache

/**
 * One row of the api_cache table: a cached response body under its key, with the time it was stored.
 */
data class ApiCacheEntry(
    val key: String,
    val value: String?,
    val timestamp: Long,
)

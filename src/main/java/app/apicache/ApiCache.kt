/*
 * The app's cached API responses: the OkHttp response cache the network clients share (HttpCache).
 * clear() empties it, so answers cached in the previous language are fetched again; before any
 * client has created the cache there is nothing to clear.
 */
package app.apicache

import app.cache.HttpCache

object ApiCache {
    @JvmStatic
    fun clear() {
        runCatching { HttpCache.peek()?.cache?.evictAll() }
    }
}

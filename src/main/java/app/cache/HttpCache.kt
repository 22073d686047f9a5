/*
 * Keeps one process-wide OkHttp Cache in a lokal_cache folder under the app's cache directory,
 * created on the first get(context) call through SingletonHolder.
 */
package app.cache

import android.content.Context
import java.io.File
import okhttp3.Cache

class HttpCache {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the cache may hold on disk.
     */
    private val maxSizeBytes = 10 * 1024 * 1024
    private val cacheDirName = "lokal_cache"

    val cache: okhttp3.Cache

    /**
     * Constructor used to initialize the properties through [SingletonHolder]
     *
     * @param [context] [Context] is used to retrieve the application's cache directory
     */
    private constructor(context: Context) {
        val cacheDir = File(context.cacheDir, cacheDirName)
        cache = Cache(cacheDir, maxSizeBytes.toLong())
    }

    /**
     * The constructor is private, so get(context) on the companion is the only way to obtain an
     * instance; later calls return the first one whatever context they pass.
     */
    companion object : SingletonHolder<HttpCache, Context>(::HttpCache)
}

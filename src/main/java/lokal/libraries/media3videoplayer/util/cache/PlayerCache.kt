package lokal.libraries.media3videoplayer.util.cache

/**
 * Players kept per playable item key while a feed is shown; the feed clears it when its session
 * ends.
 */
object PlayerCache {
    private val items = LinkedHashMap<String, Any>()

    @JvmStatic
    fun cachedItems(): MutableMap<String, Any> = items
}

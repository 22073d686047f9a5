/*
 * Forwards a non-null payload and its position to NewsFragment.dispatchLikeChanged; null payloads
 * are ignored.
 */
package app.ui

class ItemUpdateListener(private val fragment: NewsFragment) : (Int, Any?) -> Unit {
    override operator fun invoke(position: Int, payload: Any?) {
        payload?.let { item -> fragment.notifyLikeChanged(position, item) }
    }
}

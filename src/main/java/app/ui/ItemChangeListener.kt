/*
 * Sends position and payload to NewsFragment.dispatchLikeChanged, and skips null payloads
 * entirely.
 */
package app.ui

class ItemChangeListener(private val fragment: NewsFragment) : (Int, Any?) -> Unit {
    override operator fun invoke(position: Int, payload: Any?) {
        payload?.let { item ->
            fragment.notifyLikeChanged(position, item)
        }
    }
}

package get.lokal.localnews.aaa_new.ui.widget

import android.content.Context
import lokal.libraries.common.ui.widgets.ScrollDetector

/**
 * Reports the scroll direction detected on a NestedWebView,
 * which uses it to decide whether its parent may intercept touch events.
 */
internal class ScrollDirectionListener(private val webView: NestedWebView, context: Context) : ScrollDetector(context) {

    /**
     * UP maps to touchState 1 and DOWN to 2; any other direction leaves the state as it is.
     */
    override fun onScrollDirection(direction: Direction) {
        when (direction) {
            Direction.UP -> webView.setTouchState(1)
            Direction.DOWN -> webView.setTouchState(2)
            else -> {}
        }
    }
}

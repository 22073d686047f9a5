/*
 * Open RecyclerView subclass that gives XML-inflated instances a shared default style attribute.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class LokalRecyclerView : RecyclerView {
    /**
     * Inflation passes through here, supplying styles.RecyclerViewStyles.defaultStyle as
     * defStyleAttr.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, styles.RecyclerViewStyles.defaultStyle)


    /**
     * Subclasses can pass their own style attribute here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}

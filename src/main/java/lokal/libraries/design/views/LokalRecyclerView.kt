/*
 * Open RecyclerView subclass that gives XML-inflated instances a shared default style attribute.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class LokalRecyclerView : RecyclerView {
    /**
     * Inflation passes through here, supplying androidx.recyclerview.R.attr.recyclerViewStyle as
     * defStyleAttr.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle)


    /**
     * Subclasses can pass their own style attribute here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}

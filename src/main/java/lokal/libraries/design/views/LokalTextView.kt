/*
 * MaterialTextView subclass defaulting to the platform textViewStyle attribute and no style
 * resource.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textview.MaterialTextView

class LokalTextView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
    defStyleRes: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The named argument sends set to the primary constructor's attrs, keeping its style defaults.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, attrs = set)
}

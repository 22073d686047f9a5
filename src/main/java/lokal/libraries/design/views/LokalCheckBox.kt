/*
 * Subclass of MaterialCheckBox declaring only the constructor used for XML inflation.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox

class LokalCheckBox : MaterialCheckBox {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}

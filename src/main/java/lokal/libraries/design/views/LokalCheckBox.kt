/*
 * Subclass of BaseCheckBox declaring only the constructor used for XML inflation.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import checkbox.BaseCheckBox

class LokalCheckBox : BaseCheckBox {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}

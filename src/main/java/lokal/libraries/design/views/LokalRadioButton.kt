/*
 * Subclass of MaterialRadioButton declaring only the constructor used when inflating from XML.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.radiobutton.MaterialRadioButton

class LokalRadioButton : MaterialRadioButton {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}

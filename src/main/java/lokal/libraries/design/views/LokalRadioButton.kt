/*
 * Subclass of BaseRadioButton declaring only the constructor used when inflating from XML.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import radiobutton.BaseRadioButton

class LokalRadioButton : BaseRadioButton {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}

/*
 * Subclass of AppCompatButton declaring only the constructor that XML inflation calls.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class LokalButton : AppCompatButton {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}

/*
 * TextInputEditText subclass adding no behaviour, declaring only the constructor XML inflation
 * calls.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

class LokalTextInputEditText : TextInputEditText {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, )

}

/*
 * TextInputLayout subclass adding no behaviour; only the two-argument XML inflation constructor is
 * declared.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

class LokalTextInputLayout : TextInputLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, )

}

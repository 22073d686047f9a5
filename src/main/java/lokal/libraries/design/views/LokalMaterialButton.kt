/*
 * MaterialButton subclass adding no behaviour; only the XML inflation constructor is declared.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class LokalMaterialButton : MaterialButton {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}

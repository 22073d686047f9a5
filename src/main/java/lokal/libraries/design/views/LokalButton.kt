/*
 * Subclass of f_2 declaring only the constructor that XML inflation calls.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.f_2

class LokalButton : f_2 {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}

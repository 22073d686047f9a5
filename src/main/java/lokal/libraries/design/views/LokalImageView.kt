/*
 * ShapeableImageView subclass adding no behaviour, with only the two-argument constructor XML
 * inflation calls.
 */
package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView

class LokalImageView : ShapeableImageView{

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

}

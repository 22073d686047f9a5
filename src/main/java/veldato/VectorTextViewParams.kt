/*
 * Groups optional settings for compound drawables on a text view: for each side a resource id or a
 * Drawable, plus RTL flag, padding, icon size, tint and dimension resources. Every field defaults
 * to null or false, so callers set only what they need.
 */
package veldato

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes

data class VectorTextViewParams(
    var drawableStartRes: Int? = null,
    var drawableEndRes: Int? = null,
    var drawableBottomRes: Int? = null,
    var drawableTopRes: Int? = null,
    var drawableStart: Drawable? = null,
    var drawableEnd: Drawable? = null,
    var drawableBottom: Drawable? = null,
    var drawableTop: Drawable? = null,

    var isRtlLayout: Boolean = false,
    val compoundDrawablePadding: Int? = null,
    val iconWidth: Int? = null,
    val iconHeight: Int? = null,
    var compoundDrawablePaddingRes: Int? = null,

    @ColorInt
    var tintColor: Int? = null,
    @DimenRes
    var widthRes: Int? = null,
    @DimenRes
    var heightRes: Int? = null,
    @DimenRes
    var squareSizeRes: Int? = null
)

package app.theme

import android.content.Context
import android.util.TypedValue

/** Reads theme attributes of a context. */
object AttrUtils {
    /** The resource id the theme gives the attribute (0 when the theme does not set it). */
    fun resolveResourceId(context: Context, attr: Int): Int =
        TypedValue().let { if (context.theme.resolveAttribute(attr, it, true)) it.resourceId else 0 }

    /** The colour the theme gives the attribute, following a colour resource or state list to its default colour. */
    fun resolveColor(context: Context, attr: Int): Int = TypedValue().let {
        context.theme.resolveAttribute(attr, it, true)
        if (it.resourceId != 0) context.getColorStateList(it.resourceId).defaultColor else it.data
    }
}

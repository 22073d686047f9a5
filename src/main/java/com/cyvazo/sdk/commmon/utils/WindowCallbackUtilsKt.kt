/*
 * Walks a chain of Window.Callback objects that wrap one another and records each link from the
 * outermost inward. collectCallbacks follows WindowCallbackWrapper's callback property where it
 * can. Otherwise it uses findCallbackField to find a field typed as Window.Callback and steps to
 * the next link.
 */
package com.cyvazo.sdk.commmon.utils

import android.app.Activity
import android.app.AlertDialog
import android.view.Window
import com.cyvazo.sdk.common.utils.extensions.get
import com.cyvazo.sdk.common.utils.window.WindowCallbackWrapper
import java.lang.reflect.Field

internal fun Window.Callback.findCallbackField(): Field? {
    var currentClass: Class<*>? = this::class.java

    // Searches the runtime class, then each superclass, and stops before Object. Returns the first
    // declared field whose type is exactly Window.Callback, so a field of a subtype doesn't match.
    while (currentClass != null && currentClass != Any::class.java) {
        currentClass.declaredFields.forEach { field ->
            if (field.type == Window.Callback::class.java) {
                return field
            }
        }

        currentClass = currentClass.superclass
    }

    return null
}

internal tailrec fun Window.Callback.collectCallbacks(result: ArrayList<Window.Callback>): List<Window.Callback> {
    result += this

    if (this is Activity || this is AlertDialog) {
        // reached the "end" of a chain (or a hole)
        return result
    }

    if (this is WindowCallbackWrapper) {
        val wrapped = callback ?: return result
        return wrapped.collectCallbacks(result)
    }

    // A callback with no such field, or whose field holds null, ends the chain.
    val callbackField = this.findCallbackField() ?: return result

    val next = get(callbackField) as Window.Callback? ?: return result
    return next.collectCallbacks(result)
}

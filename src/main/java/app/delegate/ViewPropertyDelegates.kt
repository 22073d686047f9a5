package app.delegate

import android.view.View

/**
 * Creates a delegate that automatically invalidates this view
 * when the property value changes.
 */
fun <T> View.invalidateOnChange(default: T) =
    InvalidatingProperty(default) { invalidate() }

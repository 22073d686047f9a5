/*
 * Holds two independent dialog helpers. One builds a Spannable from a %s format string and colours
 * each inserted argument. The other ties a back-key callback to a DialogFragment's resume and
 * pause events.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import logging.DebugLogger

/**
 * Extension utility function to format a string with spannable styles applied dynamically. This
 * function generates a [Spannable] string where specific placeholders in the format
 * string are replaced with provided spans.
 *
 * ### Usage Example:
 * ```
 * val format = "demo %s and %s again"
 * val exampleOne = "One"
 * val exampleTwo = "Two"
 * val spannable = format.formatSpannable(exampleOne, exampleTwo)
 * println(spannable) // "demo One and Two again" with "One" and "Two" styled.
 * ```
 *
 * ### Notes:
 * - The number of spans provided must match the number of placeholders (`%s`) in the format
 * string.
 * - Placeholders in the format string must be represented as `%s`.
 *
 * @param spans Variable-length array of [CharSequence] to replace placeholders in the
 * format string.
 * @return A [Spannable] object representing the formatted string with spans applied.
 */
fun String.formatSpannable(vararg spans: CharSequence?): Spannable {
    var format = this
    val builder = SpannableStringBuilder()
    val DELIMITER = "%s"
    // The placeholder count is the number of split parts minus one: "demo %s and %s again" splits
    // into three parts, so exactly two spans are required; on a mismatch only a log line is
    // written and an empty Spannable is returned.
    if (spans.size != this.split(DELIMITER).size - 1) {
        DebugLogger.log("formatSpannable cannot format '$this' with ${spans.size} arguments")
    } else if (!this.contains(DELIMITER)) {
        // Reached only with zero spans and no placeholder, so the text is copied unchanged.
        builder.append(this)
    } else {
        var count = 0
        while (format.contains(DELIMITER)) {
            // Each pass appends the literal text before the first %s, then the argument, and
            // colours exactly the argument's range; in the example "One" covers 5..8 and "Two"
            // covers 13..16.
            builder.append(format.substring(0, (format.indexOf(DELIMITER))))
            val spanStart = builder.length
            builder.append(spans[count] ?: "")
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge of the argument
            // uncoloured.
            builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#129bff")),
                    spanStart,
                    spanStart + (spans[count]?.length ?: 0),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Drops everything up to and including the first %s (two characters), so the next pass
            // sees the following placeholder.
            format = format.substring((format.indexOf(DELIMITER) + 2))
            count++
        }
        // Appends the text after the last placeholder, such as " again".
        if (format.isNotEmpty()) {
            builder.append(format)
        }
    }
    return builder
}

/**
 * Extension function that binds a back press handler to a dialog's lifecycle.
 *
 * ### How It Works:
 * - A back key listener is set on the dialog during `ON_RESUME`.
 * - The listener intercepts back key events (`KEYCODE_BACK`) and executes the provided
 * [onBackPress] callback.
 * - If the key event is a back press and the [onBackPress] callback indicates that
 * the event is handled, the listener will consume the event and prevent further propagation.
 * - When the dialog is paused (`ON_PAUSE`), the back key listener is removed.
 *
 * ### Usage Example:
 * ```
 * dialogFragment.bindBackPressHandler {
 * // Handle back press logic here
 * Log.d("Dialog", "Back Press Detected")
 * return@bindBackPressHandler true // Return true to consume the back press event
 * }
 * ```
 *
 * ### Notes:
 * - The `onBackPress` callback must return a [Boolean]:
 * - `true`: Indicates the event was handled, and it will not propagate further.
 * - `false`: Indicates the event was not handled, and it will continue to propagate.
 * - The callback is executed only for back key (`KEYCODE_BACK`) events whose action is not
 * `ACTION_DOWN`.
 * @param onBackPress Callback invoked when the back key is pressed. It should return `true`
 * to consume the event, or `false` to allow further propagation.
 */
fun DialogFragment.bindBackPressHandler(onBackPress: () -> Boolean) {

    // Returning false for ACTION_DOWN lets the down event propagate, while the matching up event
    // is the one that reaches onBackPress.
    fun onKey(di: DialogInterface, i: Int, event: KeyEvent?): Boolean {
        return i == KeyEvent.KEYCODE_BACK && event?.action != KeyEvent.ACTION_DOWN && onBackPress()
    }
    // Created once per call and reused, so every resume reinstalls the same listener instance.
    val onKeyListener = DialogInterface.OnKeyListener(::onKey)

    fun onStateChange(fragment: DialogFragment, source: LifecycleOwner, state: Lifecycle.Event) {
        when (state) {
            // dialog is null before the dialog is created, and then nothing is installed; a Dialog
            // keeps one key listener, so this replaces any other key listener set on it.
            Lifecycle.Event.ON_RESUME -> fragment.dialog?.setOnKeyListener(onKeyListener)
            Lifecycle.Event.ON_PAUSE -> fragment.dialog?.setOnKeyListener(null)
            else -> Unit
        }
    }
    val onStateChangeListener = LifecycleEventObserver { source, event ->
        onStateChange(this, source, event)
    }
    // The observer is added to the fragment's own lifecycle; adding it after resume still delivers
    // ON_RESUME, because a new observer is brought up to the current state.
    lifecycle.addObserver(onStateChangeListener)
}

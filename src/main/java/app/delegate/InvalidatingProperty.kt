/*
 * Property delegate that holds a value and runs the supplied invalidator only when an assignment
 * changes that value, as compared with equals.
 */
package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class InvalidatingProperty<T>(
    private var value: T,
    private val invalidator: () -> Unit
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        if (value != newValue) {
            value = newValue
            invalidator()
        }
    }
}

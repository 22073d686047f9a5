/*
 * Read-only property delegate for fragment view bindings whose getter always throws
 * NullPointerException when the property is read.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentBindingDelegate<T : ViewBinding> : ReadOnlyProperty<Fragment, T> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        throw NullPointerException()
    }
}

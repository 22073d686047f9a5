/*
 * The shared instance uses defaults. Constructing with false skips the f(false) call.
 */
package builtins

import builtins.h_2
import vm.f_2

class DefaultBuiltIns(withDefaults: Boolean = true) : h_2(f_2("DefaultBuiltIns")) {
    init {
        if (withDefaults) f(false)
    }

    companion object {
        private val instance = DefaultBuiltIns()

        @JvmStatic
        fun getInstance() = instance
    }
}

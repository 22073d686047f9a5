/*
 * Computes the set once, when the object is initialized. LinkedHashSet keeps insertion order and
 * drops duplicates. getBuiltInFqNames returns that same instance on every call.
 */
package builtins

import builtins.i_2
import builtins.k_2
import gm.b_2
import java.util.LinkedHashSet

object BuiltInFqNames {
    val primitiveFqNames: Set<b_2>

    init {
        // Number types plus String, Boolean and Enum
        val numberTypeNames = i_2.NUMBER_TYPES.mapTo(ArrayList()) { k_2.c(it) }

        val primitiveNames = numberTypeNames + k_2.a_2.string.toSafe() +
                k_2.a_2._boolean.toSafe() +
                k_2.a_2._enum.toSafe()


        primitiveFqNames = primitiveNames.mapTo(LinkedHashSet<b_2>()) {
                shortName ->
            b_2.m(shortName) }
    }

    fun getBuiltInFqNames(): Set<b_2> {
        return primitiveFqNames
    }
}

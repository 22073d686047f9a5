/*
 * When a_2.h yields null, the membership test fails and the result is false.
 */
package builtins

import il.e_2
import im.d_2
import mm.a_2

fun BuiltInFqNames.isBuiltInClass(classDescriptor: e_2): Boolean =
    d_2.x(classDescriptor) && a_2.h(classDescriptor)?.g() in getBuiltInFqNames()

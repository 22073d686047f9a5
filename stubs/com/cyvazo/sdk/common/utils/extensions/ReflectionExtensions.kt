/*
 * Stand-in for the Cyvazo session-replay SDK (not served here): reading and writing an object's fields by reflection. A field is looked up on the
 * object's class and then its superclasses; a name found on none throws NoSuchFieldException.
 */
package com.cyvazo.sdk.common.utils.extensions

import java.lang.reflect.Field

private fun Any.findField(name: String): Field {
    var type: Class<*>? = this::class.java
    while (type != null) {
        try {
            return type.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            type = type.superclass
        }
    }
    throw NoSuchFieldException(name)
}

fun Any.get(fieldName: String): Any? = findField(fieldName).get(this)

fun Any.get(field: Field): Any? = field.apply { isAccessible = true }.get(this)

fun Any.set(fieldName: String, value: Any?) = findField(fieldName).set(this, value)

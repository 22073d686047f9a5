/*
 * Copies each int, in order, into a new JSONArray.
 */
package com.cyvazo.sdk.interaction

import org.json.JSONArray

internal fun IntArray.toJsonArray(): JSONArray = JSONArray().apply {
    for (item in this@toJsonArray) {
        put(item)
    }
}

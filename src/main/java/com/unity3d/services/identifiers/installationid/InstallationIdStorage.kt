/*
 * Reads and writes one string under a fixed key in a private SharedPreferences file.
 */
package com.unity3d.services.identifiers.installationid

import android.content.Context

internal class c_2(private val context: Context,
                   private val settingsFile: String,
                   private val key: String) : a_2 {
    /**
     * A missing key, or a null result, reads back as an empty string.
     */
    override fun a(): String =
            context.getSharedPreferences(settingsFile, Context.MODE_PRIVATE).getString(key, "") ?: ""

    override fun a(id: String) {
        val editor = context.getSharedPreferences(settingsFile, Context.MODE_PRIVATE).edit()
        editor.putString(key, id)
        editor.apply()
    }
}

/*
 * Wraps the app's default SharedPreferences. Typed getters read directly from the file. Every put
 * or remove goes through one helper that opens an editor, applies a single change and saves it
 * with apply(). The class is open, so subclasses can add to it.
 */
package app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

open class PreferencesStore(
    private val context: Context
) {

    /**
     * The default preferences are looked up again on every access instead of being stored in a
     * field.
     */
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * apply() updates memory at once and writes to disk in the background, so a following get sees
     * the new value. Each call is a separate edit, so several puts are not grouped together.
     */
    private fun updatePrefs(update: (SharedPreferences.Editor) -> Unit) {
        preferences.edit().apply {
            update(this)
        }.apply()
    }

    fun remove(id: String) = updatePrefs { it.remove(id) }

    fun getBoolean(
        id: String, defaultValue: Boolean = false
    ) = preferences.getBoolean(id, defaultValue)

    fun getInt(id: String, defaultValue: Int) = preferences.getInt(id, defaultValue)

    fun getLong(id: String, defaultValue: Long) = preferences.getLong(id, defaultValue)

    fun getString(id: String, defValue: String? = null) = preferences.getString(id, defValue)

    fun getStringSet(
        id: String, defaultSet: HashSet<String>? = null
    ) = preferences.getStringSet(id, defaultSet)

    fun putBoolean(id: String, value: Boolean) = updatePrefs { it.putBoolean(id, value) }

    fun putInt(id: String, value: Int) = updatePrefs { it.putInt(id, value) }

    fun putLong(id: String, value: Long) = updatePrefs { it.putLong(id, value) }

    fun putString(id: String, value: String) = updatePrefs { it.putString(id, value) }

    fun putStringSet(id: String, value: HashSet<String>) = updatePrefs { it.putStringSet(id, value) }
}

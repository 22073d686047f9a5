/*
 * Wraps the app's default SharedPreferences with typed getters and setters that accept a null
 * Context. With a null Context, reads return the caller's default and writes are skipped, and
 * getDefaultSharedPrefs logs the null to Crashlytics. Most writes go through the private edit
 * helper, which commits with apply; putStringMap calls apply itself. parseSharedPrefPayload
 * decodes a JSON payload on a background coroutine. It then either stores a value of a declared
 * type through the setters (applyPayload) or reads the value back through the getters and reports
 * it as an analytics event (logSharedPrefValue).
 */
package lokal.libraries.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import app.ads.loading.UpdateSharedPrefPayload
import app.analytics2.AnalyticsEventBuilder
import app.analytics2.AnalyticsValueFormatter
import app.analytics4.DataAction
import app.analytics4.PreferenceType
import app.media.DebugLog
import analytics.AnalyticsEventsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PrefUtils {
    companion object {
        @JvmStatic
        fun putBoolean(context: Context?, id: String, value: Boolean) =
            edit(context) {
                putBoolean(id, value)
            }

        fun clear(context: Context) =
            edit(context) {
                clear()
            }

        @JvmStatic
        fun remove(context: Context?, key: String) =
            edit(context) {
                remove(key)
            }

        @JvmStatic
        fun getBoolean(context: Context?, id: String) = getBooleanOrDefault(context, id, false)

        @JvmStatic
        fun getBoolean(context: Context?, id: String, defaultValue: Boolean) = getBooleanOrDefault(context, id, defaultValue)

        @JvmStatic
        fun getBooleanOrDefault(context: Context?, id: String, defaultValue: Boolean) = getDefaultSharedPrefs(context)?.getBoolean(id, defaultValue)
            ?: defaultValue

        /**
         * Every accessor reaches the preferences through here, so a null Context is handled in
         * this one place: it is logged and null is returned, and callers then fall back to a
         * default or skip the write.
         */
        fun getDefaultSharedPrefs(context: Context?): SharedPreferences? {
            if (context == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                return null
            }
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        /**
         * The -1 default means a missing key and a stored -1 read the same; logSharedPrefValue
         * relies on -1 meaning "absent".
         */
        fun getFloat(context: Context?, id: String) = getFloatOrDefault(context, id, -1f)

        fun getFloatOrDefault(context: Context?, id: String, defaultValue: Float) = getDefaultSharedPrefs(context)?.getFloat(id, defaultValue) ?: defaultValue

        @JvmStatic
        fun getInt(context: Context?, id: String) = getIntOrDefault(context, id, -1)

        @JvmStatic
        fun getInt(context: Context?, id: String, defaultValue: Int) = getIntOrDefault(context, id, defaultValue)

        @JvmStatic
        fun getIntOrDefault(context: Context?, id: String, defaultValue: Int) = getDefaultSharedPrefs(context)?.getInt(id, defaultValue) ?: defaultValue

        @JvmStatic
        fun getLongOrDefault(context: Context?, id: String, defaultValue: Long) = getDefaultSharedPrefs(context)?.getLong(id, defaultValue) ?: defaultValue

        @JvmStatic
        fun getLong(context: Context?, id: String, defaultValue: Long) = getLongOrDefault(context, id, defaultValue)

        /**
         * Returns null both when the key is missing and when the Context is null.
         */
        @JvmStatic
        fun getString(context: Context?, id: String) = getDefaultSharedPrefs(context)?.getString(id, null)

        @JvmStatic
        fun getString(context: Context?, id: String, defValue: String) = getStringOrDefault(context, id, defValue)

        @JvmStatic
        fun getStringOrDefault(context: Context?, id: String, defValue: String) = getDefaultSharedPrefs(context)?.getString(id, defValue) ?: defValue

        @JvmStatic
        fun getStringMap(context: Context?, key: String): HashMap<String, String>? {
            val preferences = getDefaultSharedPrefs(context)
            if (preferences == null) {
                FirebaseCrashlytics.getInstance().log("getStringMap(boolean) getDefaultSharedPrefs is null")
                return null
            }
            // The empty default makes a missing key and a stored empty string both return null;
            // JSON that fails to parse is recorded and also yields null.
            val serializedMap = preferences.getString(key, "")
            if (TextUtils.isEmpty(serializedMap)) {
                return null
            }
            try {
                val gson = Gson()
                return gson.fromJson(serializedMap, object : TypeToken<HashMap<String, String>>() {}.type)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return null
        }

        @JvmStatic
        fun getStringSet(context: Context?, id: String): Set<String>? = getStringSetOrDefault(context, id, null)

        @JvmStatic
        fun getStringSet(context: Context?, id: String, defaultSet: HashSet<String>?) = getStringSetOrDefault(context, id, defaultSet)

        /**
         * Never returns null: with a null Context, or with no stored set and a null default, an
         * empty LinkedHashSet is returned, so the single-argument getStringSet also never gives
         * null.
         */
        @JvmStatic
        fun getStringSetOrDefault(context: Context?, id: String, defaultSet: HashSet<String>?): Set<String> =
            getDefaultSharedPrefs(context)?.getStringSet(id, defaultSet) ?: LinkedHashSet()

        /**
         * Parses a JSON payload in the background and either stores the described
         * preference or reports its current value to analytics.
         */
        @JvmStatic
        fun parseSharedPrefPayload(context: Context?, data: String?) {
            // The caller returns at once; the work runs on the IO dispatcher in GlobalScope,
            // outside any lifecycle. Malformed JSON or a bad set value throws and is caught below.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val gson = Gson()

                    val payload: UpdateSharedPrefPayload? =
                        gson.fromJson(data, object : TypeToken<UpdateSharedPrefPayload>() {}.type)
                    // A null payload or an action matching neither DataAction value falls through
                    // the when and does nothing.
                    val dataAction = payload?.actionType
                    when (dataAction) {
                        DataAction.ACTION_UPDATE.value -> {
                            payload?.let {
                                applyPayload(context, payload)
                            }
                        }
                        DataAction.ACTION_LOG.value -> {
                            payload?.let {
                                logSharedPrefValue(context, payload)
                            }
                        }
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                    DebugLog.logInfo("SharedPrefUtil", Unit.toString())
                }
            }
        }

        @JvmStatic
        fun putStringMap(
            context: Context?,
            key: String,
            values: Map<out String?, String?>?
        ) {
            // The map is stored as a JSON object string, which getStringMap reads back with Gson
            // as HashMap<String, String>. A null map leaves any existing value unchanged, and a
            // failed conversion is recorded without writing.
            val preferences = getDefaultSharedPrefs(context) ?: return
            if (values != null){
                try {
                    val obj = JSONObject(values)
                    preferences.edit().putString(key, obj.toString()).apply()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        @JvmStatic
        fun putStringSet(context: Context?, id: String, value: List<String>?) = edit(context) {
            // A null list stores an empty set. Duplicates collapse and order is lost, so
            // ["a","a","b"] is stored as {a, b}.
            putStringSet(id, HashSet(value.orEmpty()))
        }

        fun putFloat(context: Context?, id: String, value: Float) = edit(context) {
            putFloat(id, value)
        }

        @JvmStatic
        fun putInt(context: Context?, id: String, value: Int) = edit(context) {
            putInt(id, value)
        }

        @JvmStatic
        fun putLong(context: Context?, id: String, value: Long) = edit(context) {
            putLong(id, value)
        }

        @JvmStatic
        fun putString(context: Context?, id: String, value: String?) = edit(context) {
            putString(id, value)
        }

        /**
         * The block runs against one Editor and is committed with a single apply, which updates
         * the in-memory values at once and writes to disk asynchronously.
         */
        private fun edit(context: Context?, block: SharedPreferences.Editor.() -> Unit) {
            val preferences = getDefaultSharedPrefs(context) ?: return
            val editor = preferences.edit()
            editor.block()
            editor.apply()
        }

        /**
         * Reads the key using the payload's declared type and sends the key and value to
         * analytics. The value stays null for an unknown type, and for a numeric read that hits
         * the -1 sentinel.
         */
        private fun logSharedPrefValue(context: Context?, payload: UpdateSharedPrefPayload){
            if(context == null){return}
            val key = payload.key
            var value : String? = null
            if(key.isNullOrEmpty()){return}
            val valueType = payload.valueType ?: 0
            // A missing valueType becomes 0, so missing, zero and negative types all return
            // without logging.
            if(valueType<=0){return}

            when(valueType){
                PreferenceType.TYPE_INT.value -> {
                    val valueInt = getIntOrDefault(context, key, -1)
                    // A genuinely stored -1 is indistinguishable from a missing key here and is
                    // reported as null.
                    if(valueInt != -1){
                        value=valueInt.toString()
                    }
                }
                PreferenceType.TYPE_LONG.value -> {
                    val valueLong = getLongOrDefault(context,key,-1L)
                    if(valueLong!=-1L){
                        value=valueLong.toString()
                    }
                }
                PreferenceType.TYPE_FLOAT.value -> {
                    val valueFloat = getFloatOrDefault(context,key,-1f)
                    if(valueFloat!=-1f){
                        value=valueFloat.toString()
                    }
                }
                PreferenceType.TYPE_BOOLEAN.value -> {
                    // A missing boolean is reported as "false", because getBoolean defaults to
                    // false.
                    value = getBoolean(context,key).toString()
                }
                PreferenceType.TYPE_STRING.value -> {
                    value = getString(context,key)
                }
                PreferenceType.TYPE_STRING_SET.value ->{
                    val valueStringSet = getStringSet(context,key)
                    if(valueStringSet!=null){
                        value = valueStringSet.toString()
                    }
                }
            }

            val eventBundle = AnalyticsEventBuilder()
                .putString("key", AnalyticsValueFormatter.format(key))
                .putString("value", AnalyticsValueFormatter.format(value))
                .bundle
            AnalyticsEventsTracker.getInstance().trackEvent("log_sharedpref_value", "notification_service", eventBundle)
        }

        /**
         * Stores payload.value under payload.key after parsing it into the declared type; a null
         * Context, an empty key or value, or a non-positive type means nothing is written.
         */
        private fun applyPayload(context:Context?, payload: UpdateSharedPrefPayload){
            if(context == null){return}
            val key = payload.key
            val value = payload.value
            if(key.isNullOrEmpty() || value.isNullOrEmpty()){return}
            val valueType = payload.valueType ?: 0
            if(valueType<=0){return}

            when(valueType){
                PreferenceType.TYPE_INT.value -> {
                    // A value that does not parse is skipped without error: "12" stores 12, while
                    // "1.5" or "abc" stores nothing.
                    value.toIntOrNull()?.let {
                        putInt(context,key,it)
                    }
                }
                PreferenceType.TYPE_LONG.value -> {
                    value.toLongOrNull()?.let {
                        putLong(context,key,it)
                    }
                }
                PreferenceType.TYPE_FLOAT.value ->{
                    value.toFloatOrNull()?.let {
                        putFloat(context,key,it)
                    }
                }
                PreferenceType.TYPE_BOOLEAN.value -> {
                    // Strict parsing accepts only exactly "true" or "false", so "TRUE" or "1"
                    // store nothing.
                    value.toBooleanStrictOrNull()?.let {
                        putBoolean(context,key,it)
                    }
                }
                PreferenceType.TYPE_STRING.value ->{
                    putString(context,key,value)
                }
                PreferenceType.TYPE_STRING_SET.value ->{
                    // The value must be a JSON array of strings, for example ["a","b"]. Malformed
                    // JSON throws here and is caught and recorded in parseSharedPrefPayload.
                    val list = Gson().fromJson<List<String>>(value, object : TypeToken<List<String>>() {}.type)
                    list?.let {
                        putStringSet(context, key, it)
                    }
                }
            }
        }
    }
}

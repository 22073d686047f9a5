/*
 * Converts an Android Bundle into a JSONObject with one entry per key. A null bundle gives null,
 * and an empty bundle gives an empty object.
 */
package app.media

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

class BundleJsonConverter {

    companion object {

        /**
         * Attempts to convert a Bundle into JSON.
         *
         * Values which are not supported by JSON are skipped by the conversion,
         * so the output might not be complete.
         *
         * @param bundle the Bundle to be converted
         * @return A JSONObject with the bundle contents if successful, null otherwise
         */
        @JvmStatic
        fun bundleToJson(bundle: Bundle?): JSONObject? {
            var result: JSONObject? = null
            if (bundle != null) {
                result = JSONObject()
                val keys: Set<String?> = bundle.keySet()
                try {
                    for (key in keys) {
                        // JSONObject.wrap returns null for values it cannot represent, and put
                        // with a null value removes the key, which is how unsupported values are
                        // skipped.
                        result.put(key, JSONObject.wrap(bundle[key]))
                    }
                } catch (e: JSONException) {
                    result = null
                }
            }
            return result
        }
    }
}

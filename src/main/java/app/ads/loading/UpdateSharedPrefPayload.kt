/*
 * Gson-mapped instruction naming a key, a value and numeric action and value types, compared and
 * hashed by all four fields.
 */
package app.ads.loading

import com.google.gson.annotations.SerializedName

class UpdateSharedPrefPayload {
    @SerializedName("action_type")
    var actionType: Int? = null
        /**
         * Private setters make the fields read-only to other code; Gson fills them by reflection.
         */
        private set

    @SerializedName("key")
    var key: String? = null
        private set

    @SerializedName("value")
    var value: String? = null
        private set

    @SerializedName("value_type")
    var valueType: Int? = null
        private set

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is UpdateSharedPrefPayload) return false
        if (actionType != obj.actionType) return false
        if (key != obj.key) return false
        if (value != obj.value) return false
        if (valueType != obj.valueType) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0 through Kotlin's nullable hashCode, so an all-null payload hashes
        // to 0.
        var result = actionType.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + valueType.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpdateSharedPrefPayload(actionType=$actionType, key=$key, value=$value, valueType=$valueType)"
    }
}

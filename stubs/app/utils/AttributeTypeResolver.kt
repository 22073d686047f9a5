/*
 * Stand-in for the MoEngage SDK's attribute typing (SDK not served here): dates are timestamps,
 * locations are locations, everything else is a general attribute.
 */
package app.utils

import app.model.AttributeType
import app.user.UserLocation
import java.util.Date

object AttributeTypeResolver {

    fun getType(value: Any): AttributeType = when (value) {
        is Date -> AttributeType.TIMESTAMP
        is UserLocation -> AttributeType.LOCATION
        else -> AttributeType.GENERAL
    }
}

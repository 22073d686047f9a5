/*
 * Stand-in for the MoEngage SDK's instance and user-attribute models (SDK not served here).
 */
package app.model

import app.logging.Logger2

class SdkInstance(val appId: String) {
    val logger: Logger2 get() = Logger2

    fun instanceMeta() = InstanceMeta(appId)
}

/** The instance's identity: its app id. */
class InstanceMeta(private val instanceId: String) {
    fun instanceId() = instanceId
}

enum class AttributeType { GENERAL, TIMESTAMP, LOCATION }

data class UserAttribute(val name: String, val value: Any, val type: AttributeType)

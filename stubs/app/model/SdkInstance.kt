/*
 * Stand-in for the MoEngage SDK's instance and user-attribute models (SDK not served here).
 */
package app.model

class SdkInstance(val appId: String)

enum class AttributeType { GENERAL, TIMESTAMP, LOCATION }

data class UserAttribute(val name: String, val value: Any, val type: AttributeType)

/*
 * Stand-in for the MoEngage SDK's user models (SDK not served here).
 */
package app.user

enum class Gender { MALE, FEMALE, OTHER }

data class UserLocation(val latitude: Double, val longitude: Double)

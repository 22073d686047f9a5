/*
 * Holds optional user, location and Wi-Fi details for a sample payload.
 */
package lokal.libraries.common.api.telemetry

data class Info (
    val userId : String?,
    val locationId : String?,
    val locationName: String?,
    val isWifi: Boolean?
)

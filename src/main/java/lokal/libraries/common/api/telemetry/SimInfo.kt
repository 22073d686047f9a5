/*
 * Holds optional SIM country, operator and state strings for a sample payload.
 */
package lokal.libraries.common.api.telemetry

data class SimInfo (
    // Regarding device SIM
    val simCountryISO : String?,
    val simOperator : String?,
    val simOperatorName : String?,
    val simState : String?
)

/*
 * Groups device info, SIM details and a list of samples, each optional.
 */
package lokal.libraries.common.api.telemetry

data class SampleData (
    val info : Info?,
    val simInfo : SimInfo?,
    val samples: List<Sample>?,
)

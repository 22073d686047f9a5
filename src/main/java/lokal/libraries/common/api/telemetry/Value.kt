/*
 * Wraps one optional SampleData so it can sit in a Record's value list.
 */
package lokal.libraries.common.api.telemetry

data class Value (
    val sampleData: SampleData?
)

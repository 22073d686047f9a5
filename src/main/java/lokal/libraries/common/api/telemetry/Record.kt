/*
 * Wraps a list of Value entries, each carrying optional sample data.
 */
package lokal.libraries.common.api.telemetry

data class Record (
    val values : List<Value>
)

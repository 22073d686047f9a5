/*
 * Sample sources; the Int type is the value stored in each Sample.
 */
package telemetry.cache

enum class SampleType(val type: Int) {
    API(1),
    IMAGE(2),
    VIDEO(3)
}

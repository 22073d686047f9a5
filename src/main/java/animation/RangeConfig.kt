/*
 * Config subtype describing a start and end pair of floats or ints, any part nullable.
 */
package animation

/**
 * Configuration for an animation that interpolates between a range of values.
 *
 */
internal class RangeConfig protected constructor() : Config() {
    val floatRange: Pair<Float?, Float?>? = null
    val intRange: Pair<Int?, Int?>? = null
}

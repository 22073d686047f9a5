/*
 * Config subtype for animations described by a single float or int, either of which may be absent.
 */
package animation

/**
 * Configuration holding a single float value and a single integer value.
 *
 * @property floatValue The float value.
 * @property intValue The integer value.
 */
internal class SingleValueConfig protected constructor() : Config() {
    val floatValue: Float? = null
    val intValue: Int? = null
}

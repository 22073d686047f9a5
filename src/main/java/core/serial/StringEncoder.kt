package core.serial

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder

/** An [Encoder] that uses string format. */
interface StringEncoder : Encoder {
    /**
     * Encodes [value] with the given [serializer] and returns the encoded string.
     */
    fun <T> encode(serializer: SerializationStrategy<in T>, value: T): String
}

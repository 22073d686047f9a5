/*
 * Stand-in for the Cyvazo session-replay SDK (not served here): ids of the interactions it reports.
 */
package com.cyvazo.sdk.interaction

import java.util.UUID

internal object UuidGenerator {
    fun nextUUID(): String = UUID.randomUUID().toString()
}

/*
 * Holds a width and height pair, preserved under code shrinking.
 */
package com.dorvador.sdk.mediation.dorvador

import androidx.annotation.Keep

@Keep
data class Size(
    val width: Int,
    val height: Int
)

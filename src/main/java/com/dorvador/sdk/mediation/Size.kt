/*
 * Width and height pair; @Keep keeps shrinkers from removing or renaming it.
 */
package com.dorvador.sdk.mediation

import androidx.annotation.Keep

@Keep
data class Size(val width: Int, val height: Int)

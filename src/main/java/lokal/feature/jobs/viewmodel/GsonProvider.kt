/*
 * Supplies an e_2 built by its no-argument constructor on each call.
 */
package lokal.feature.jobs.viewmodel

import com.google.gson.Gson as e_2

internal val GsonProvider: Function0<e_2> = { e_2() }

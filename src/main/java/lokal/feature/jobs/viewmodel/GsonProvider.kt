/*
 * Supplies an Gson built by its no-argument constructor on each call.
 */
package lokal.feature.jobs.viewmodel

import com.google.gson.Gson

internal val GsonProvider: Function0<Gson> = { Gson() }

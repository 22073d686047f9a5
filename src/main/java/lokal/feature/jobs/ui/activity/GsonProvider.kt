/*
 * Hands out a new Gson instance with default settings on every call.
 */
package lokal.feature.jobs.ui.activity

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson {
       return Gson()
    }
}

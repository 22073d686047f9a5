// Stand-in for the Dorvador mediation SDK's ad request builder (the SDK is not served): keeps the
// ad unit, publisher id and targeting it is given.
package adrequest

import android.content.Context

object AdLoaderBuilderFactory {

    @JvmStatic
    fun create(context: Context, adUnitId: String): AdLoaderBuilder = AdLoaderBuilder(adUnitId)

    class AdLoaderBuilder(val adUnitId: String) {
        var publisherProvidedId: String? = null
            private set
        val customTargeting: MutableMap<String, String> = LinkedHashMap()

        fun setPublisherProvidedId(publisherProvidedId: String): AdLoaderBuilder = apply {
            this.publisherProvidedId = publisherProvidedId
        }

        fun addCustomTargeting(key: String, value: String): AdLoaderBuilder = apply {
            customTargeting[key] = value
        }

        /** Builds the request (here the builder holds everything a request carries). */
        fun b(): AdLoaderBuilder = this
    }
}

// Stand-in for the Dorvador mediation SDK's ad loader (kept under its shortened names n4.*; the SDK
// is not served). Requests are recorded; no ad is ever delivered, so no listener is called.
package n4

import adrequest.AdLoaderBuilderFactory

class h_2 private constructor(val nativeListener: l_2?, val errorListener: k_2?) {

    var lastRequest: AdLoaderBuilderFactory.AdLoaderBuilder? = null
        private set

    /** Loads an ad for the request: no fill. */
    fun a(request: AdLoaderBuilderFactory.AdLoaderBuilder) {
        lastRequest = request
    }

    class Builder {
        private var nativeListener: l_2? = null
        private var errorListener: k_2? = null

        fun d(listener: l_2): Builder = apply { nativeListener = listener }

        fun e(listener: k_2): Builder = apply { errorListener = listener }

        fun a(): h_2 = h_2(nativeListener, errorListener)
    }

    companion object c {
        fun a(): Builder = Builder()
    }
}

/*
 * A LiveData whose value is set to null once at construction, so active observers are dispatched
 * null rather than receiving nothing.
 */
package lokal.libraries.common.api.architecture

import androidx.lifecycle.LiveData

class EmptyLiveData<T> private constructor() : LiveData<T>() {
    init {
        this.value = null
    }

    companion object {

        /**
         * Creates a LiveData that holds a null value.
         */
        fun <T> create(): LiveData<T> {
            return EmptyLiveData()
        }
    }
}

/*
 * Turns any LiveData into a SingleEventLiveData that copies each value its source emits.
 */
@file:JvmName("LocationClickViewModelKt")

package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import livedata.SingleEventLiveData

fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val result = SingleEventLiveData<T>()
    result.addSource(this) {
        result.value = it
    }
    return result
}

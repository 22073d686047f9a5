package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Merges two LiveData sources into one stream of pairs.
 */
object LiveDataMerger {

    /**
     * Emits the latest values of both sources as a pair once each has emitted, and again on every
     * later change of either.
     */
    @JvmStatic
    fun <A, B> merge(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A, B>> {
        val result = MediatorLiveData<Pair<A, B>>()
        var firstSet = false
        var secondSet = false
        var firstValue: A? = null
        var secondValue: B? = null
        result.addSource(first) {
            firstSet = true
            firstValue = it
            @Suppress("UNCHECKED_CAST")
            if (secondSet) result.value = Pair(it, secondValue as B)
        }
        result.addSource(second) {
            secondSet = true
            secondValue = it
            @Suppress("UNCHECKED_CAST")
            if (firstSet) result.value = Pair(firstValue as A, it)
        }
        return result
    }

    @JvmStatic
    fun <A, B> combine(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A, B>> = merge(first, second)
}

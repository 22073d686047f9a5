/*
 * Resolves DelegateFeature implementations from an injected class-to-Provider map, and the KClass
 * lookup converts to a Java class and uses the Class lookup.
 */
package lokal.libraries.common.viewmodel

import javax.inject.Provider
import kotlin.reflect.KClass
import javax.inject.Inject

class DelegateFeatureManager @Inject constructor(private val featureMap: Map<Class<*>, @JvmSuppressWildcards Provider<DelegateFeature>>) {

    operator fun <T : DelegateFeature> get(type: kotlin.reflect.KClass<T>): T {
        return get(type.java)
    }

    fun <T : DelegateFeature> get(type: Class<T>): T {
        val provider: Provider<DelegateFeature>? = featureMap.get(type)
        var feature: DelegateFeature? = provider?.get()
        // Thrown when the class has no map entry or its provider returns null.
        if (feature == null) {
            throw RuntimeException("Expected DelegateFeature as $type but received $feature")
        }
        return feature as T
    }

}

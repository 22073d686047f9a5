/*
 * Defines a pluggable source of package fragment providers for built-in declarations and finds its
 * implementation with java.util.ServiceLoader. getInstance resolves it lazily and caches it.
 */
package builtins

import il.d0_2
import il.h0_2
import java.util.ServiceLoader
import jl.a_2
import jl.b_2
import jl.c_2
import vm.n_2

interface BuiltInsSource {
    fun createPackageFragmentProvider(
        storageManager: n_2,
        builtInsModule: d0_2,
        classDescriptorFactories: Iterable<b_2>,
        platformDependentDeclarationFilter: c_2,
        additionalClassPartsProvider: a_2,
        isFallback: Boolean
    ): h0_2

    companion object {
        /**
         * With PUBLICATION mode, several threads may run the loader at once, but only the first
         * stored value is returned to all of them.
         */
        private val lazyInstance: Lazy<BuiltInsSource> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            val implementations = ServiceLoader
                .load(BuiltInsSource::class.java, BuiltInsSource::class.java.classLoader)
            // Only the first registered implementation is used. If none is registered, getInstance
            // throws, and later calls try again.
            implementations.firstOrNull()
                ?: throw IllegalStateException(
                    "No BuiltInsLoader implementation was found. " +
                            "Please ensure that the META-INF/services/ is not stripped " +
                            "from your application and that the Java virtual machine is not running under a security manager"
                )
        }

        fun getInstance(): BuiltInsSource {
            return lazyInstance.value
        }
    }
}

/*
 * Keeps one MiPushTokenHandler and one PushTokenStorage per SDK instance id, creating each on
 * first request. Maps are concurrent and creation is locked on the class.
 */
package app.push.mipush

import android.content.Context
import app.model.SdkInstance
import java.util.concurrent.ConcurrentHashMap

internal object ControllerRegistry {

    private val controllers = ConcurrentHashMap<String, MiPushTokenHandler>()
    private val tokenStorages = ConcurrentHashMap<String, PushTokenStorage>()

    /**
     * Returns the MiPush controller for the given SDK instance.
     */
    internal fun getController(sdkInstance: SdkInstance): MiPushTokenHandler {
        val instanceId = sdkInstance.instanceMeta().instanceId()
        // A lock-free read first, then a second read inside the lock, so threads racing on a new
        // id share one handler.
        return controllers[instanceId] ?: synchronized(ControllerRegistry::class.java) {
            val controller = controllers[instanceId] ?: MiPushTokenHandler(sdkInstance)
            controllers[instanceId] = controller
            controller
        }
    }

    /**
     * Returns the push token storage for the given SDK instance.
     */
    internal fun getTokenStorage(context: Context, sdkInstance: SdkInstance): PushTokenStorage {
        val instanceId = sdkInstance.instanceMeta().instanceId()
        return tokenStorages[instanceId] ?: synchronized(ControllerRegistry::class.java) {
            // The storage keeps the context from the first call for an id; later calls with other
            // contexts reuse that storage.
            val storage = tokenStorages[instanceId] ?: PushTokenStorage(context, sdkInstance)
            tokenStorages[instanceId] = storage
            storage
        }
    }
}

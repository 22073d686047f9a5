/*
 * Caches one StorageComponents bundle per SDK instance id, so callers with the same id share one
 * database adapter and preference store. getOrCreate reads the concurrent map without locking and
 * takes a class-wide lock only to build a bundle that is missing.
 */
package app.analytics

import android.content.Context
import app.keyvalue.KeyValueStore
import app.preferences.PreferenceStore
import app.sdk.SdkInstance
import app.storage.StorageComponents
import database.DbAdapter
import java.util.concurrent.ConcurrentHashMap

object InstanceRegistry {

    private val instances: MutableMap<String, StorageComponents> = ConcurrentHashMap()

    private fun create(context: Context, sdkInstance: SdkInstance): StorageComponents {
        val dbAdapter = DbAdapter(context, sdkInstance)
        return StorageComponents(
            instanceStore = createStore(context, sdkInstance),
            dbInstance = dbAdapter,
            prefsInstance = PreferenceStore(dbAdapter, sdkInstance)
        )
    }

    fun getOrCreate(context: Context, sdkInstance: SdkInstance): StorageComponents {
        // The lock is only taken when no instance is cached yet
        return instances[sdkInstance.instanceMeta.instanceId]
            ?: synchronized(InstanceRegistry::class.java) {
                // Checking again under the lock stops two threads that both missed the first
                // lookup from building separate bundles for one id.
                instances.getOrPut(sdkInstance.instanceMeta.instanceId) { create(context, sdkInstance) }
            }
    }

    fun createStore(context: Context, sdkInstance: SdkInstance): KeyValueStore = KeyValueStore(
        context,
        sdkInstance.instanceMeta
    )

}

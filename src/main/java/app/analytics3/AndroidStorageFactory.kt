/*
 * Builds AndroidStorage for the analytics config from the store, write key and IO dispatcher.
 */
package app.analytics3

import android.content.Context
import com.segment.analytics.kotlin.android.AndroidStorage
import com.segment.analytics.kotlin.android.AndroidStorageProvider
import com.segment.analytics.kotlin.core.StorageProvider as StorageFactory
import sovran.kotlin.Store as StateStore
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Storage
import kotlinx.coroutines.CoroutineDispatcher

object AndroidStorageFactory : StorageFactory {

    override fun createStorage(vararg params: Any): Storage = AndroidStorageProvider.createStorage(*params)

    override fun getStorage(
        analytics: Analytics,
        store: StateStore,
        writeKey: String,
        ioDispatcher: CoroutineDispatcher,
        application: Any
    ): Storage {
        // An application value that is not a Context makes this cast throw.
        return AndroidStorage(application as Context, store, writeKey, ioDispatcher)
    }
}

/*
 * Builds AndroidStorage for the analytics config from the store, write key and IO dispatcher.
 */
package app.analytics3

import android.content.Context
import app.config.StorageFactory
import app.state.StateStore
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.h_2
import kotlinx.coroutines.CoroutineDispatcher

object AndroidStorageFactory : StorageFactory {

    override fun createStorage(
        analytics: Analytics,
        store: StateStore,
        writeKey: String,
        ioDispatcher: CoroutineDispatcher,
        application: Any
    ): h_2 {
        // An application value that is not a Context makes this cast throw.
        return AndroidStorage(application as Context, store, writeKey, ioDispatcher)
    }
}

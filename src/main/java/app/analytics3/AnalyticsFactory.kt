/*
 * Builds an Analytics client from a write key and a caller-supplied configuration block, which
 * runs after the key, context and AndroidStorageFactory are set and can override them.
 */
package app.analytics3

import android.content.Context
import com.segment.analytics.kotlin.core.Configuration as AnalyticsConfig
import com.segment.analytics.kotlin.android.plugins.AndroidContextPlugin
import com.segment.analytics.kotlin.android.plugins.AndroidLifecyclePlugin
import com.segment.analytics.kotlin.core.Analytics

object AnalyticsFactory {

    @JvmStatic
    fun createClient(
        writeKey: String,
        context: Context,
        configs: AnalyticsConfig.() -> Unit
    ): Analytics {

        // This runs before the key check, so it still happens when a blank key makes the call
        // throw.
        Analytics.setLogger(AndroidLogger())

        require(writeKey.isNotBlank()) { "writeKey cannot be blank " }

        val config = AnalyticsConfig(
            writeKey,
            context,
            AndroidStorageFactory
        ).apply(configs)

        return Analytics(config).apply { addPlugins(this) }
    }

    private fun addPlugins(analytics: Analytics) {
        with(analytics) {
            add(AndroidContextPlugin())
            add(AndroidLifecyclePlugin())
        }
    }
}

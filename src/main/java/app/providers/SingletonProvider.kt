/*
 * Gathers accessors that return shared app-wide instances, so callers reach them through one
 * object. Each getter returns the existing singleton of its type, except getMainHandler.
 * getLocalBroadcastManager needs a Context, and LocalBroadcastManager keeps one instance per
 * application.
 */
package app.providers

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ads2.AdMobHelper
import app.tracking2.GalleryCursorStore
import gh.NotificationRepository
import lokal.libraries.common.api.architecture.AppExecutors
import recommendation.ads.AdapterHolder
import recommendation.ads.RecommendationAdManager

object SingletonProvider {

    /***=======================Providers for singletons=======================*/
    fun getConfig(): RecommendationAdManager = RecommendationAdManager

    fun getPreferences(): AdapterHolder = AdapterHolder.getInstance()

    fun getAppExecutors(): AppExecutors = AppExecutors
    fun getAnalytics(): AdMobHelper = AdMobHelper.getInstance()
    fun getRemoteConfig(): GalleryCursorStore = GalleryCursorStore.getInstance()
    fun getLocalBroadcastManager(context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
    /**
     * Builds a new Handler on every call. It is bound to the main looper, so posted work runs on
     * the UI thread.
     */
    fun getMainHandler(): Handler = Handler(Looper.getMainLooper())
    fun getCacheManager(): NotificationRepository = NotificationRepository.getInstance()
}

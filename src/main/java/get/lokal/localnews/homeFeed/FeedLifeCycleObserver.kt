/*
 * Keeps the lifecycle owner registered with the default EventBus from start to stop. On each start
 * it also posts a SET_CURRENT_SCREEN feed event that carries the category's English name, or null
 * when category is null.
 */
package get.lokal.localnews.homeFeed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.loading.FeedEventPayload
import lokal.libraries.common.api.datamodels.categories.Category
import org.greenrobot.eventbus.EventBus

class FeedLifeCycleObserver : DefaultLifecycleObserver {

    private lateinit var subscriber: LifecycleOwner

    private var category : Category? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // The owner is stored so that onStop unregisters the same object that was registered.
        subscriber = owner
        EventBus.getDefault().register(subscriber)
        EventBus.getDefault().post(
            FeedEventPayload(
                FeedEventPayload.FeedEvent.SET_CURRENT_SCREEN,
                category?.getEnglishName()
            )
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Relies on onStart having run first, or the lateinit subscriber throws.
        EventBus.getDefault().unregister(subscriber)
    }
}

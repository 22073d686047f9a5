package get.lokal.localnews.homeFeed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.loading.FeedEventPayload
import lokal.libraries.common.api.datamodels.categories.Category
import org.greenrobot.eventbus.EventBus

class FeedLifeCycleObserver : DefaultLifecycleObserver {

    private lateinit var subscriber: LifecycleOwner

    private var category : Category? = null

    override fun a(owner: LifecycleOwner) {
        super.a(owner)
    }

    override fun g(owner: LifecycleOwner) {
        super.g(owner)
        // The screen name sent is the category's English name, or null while no category has been
        // set.
        EventBus.getDefault().o(subscriber)
        EventBus.getDefault().k(
            FeedEventPayload(
                FeedEventPayload.FeedEvent.SET_CURRENT_SCREEN,
                category?.getEnglishName()
            )
        )
    }

    override fun h(owner: LifecycleOwner) {
        super.h(owner)
        // Unregisters the same subscriber that was registered above.
        EventBus.getDefault().q(subscriber)
    }
}

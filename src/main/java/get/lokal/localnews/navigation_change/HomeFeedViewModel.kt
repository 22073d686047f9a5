/*
 * Holds state for the home feed screen: a traffic source label, page counters for the feed, sub
 * and micro levels, a first-load flag, a click event stream and a refresh trigger. The constructor
 * keeps its collaborators, covering analytics, networking, rating, ads, notifications and remote
 * config, as private fields.
 */
package get.lokal.localnews.navigation_change

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.CommonApiClientCreator
import deeplink.AnalyticsManager
import deeplink.AppRatingHelper
import deeplink.RemoteConfigHelper
import app.ads.loading.ActionEvent
import lokal.libraries.common.helper.admanager.interstitial.InterstitialAdsHelper
import lokal.libraries.common.viewmodel.toSingleClickEvent
import app.network2.AdsRetrofitClient
import repository.NotificationRepository
import analytics.AnalyticsEventsTracker
import app.tracking.TrackingClient

internal class HomeFeedViewModel(
    private val application: Application,
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    private val lokalRetrofitRxClient: AdsRetrofitClient,
    private val trackingClient: TrackingClient,
    private val appRatingHelper: AppRatingHelper,
    private val googleInAppRatingHelper: AnalyticsManager,
    private val interstitialAdsHelper: InterstitialAdsHelper,
    private val notificationRepository: NotificationRepository,
    private val remoteConfigHelper: RemoteConfigHelper,
    private val commonApiClientCreator: CommonApiClientCreator
) : ViewModel() {

    /**
     * Starts as "organic" for every new instance.
     */
    private var source = "organic"

    companion object

    /**
     * Page counters are 1-based and start on the first page for each level.
     */
    private var feedPage: Int = 1
    private var feedSubPage: Int = 1
    private var feedMicroPage: Int = 1
    private var isFirstLoad: Boolean = true

    private val mutableClickEvent = MutableLiveData<ActionEvent>()

    /**
     * Observers subscribe here; values are written to `mutableClickEvent` and reach observers
     * through the `toSingleClickEvent` wrapper.
     */
    private val clickEvent: LiveData<ActionEvent> = mutableClickEvent.toSingleClickEvent()


    /**
     * Typed `Any?`, so null is an allowed value for this trigger.
     */
    private val refreshTrigger: MutableLiveData<Any?> = MutableLiveData()
}

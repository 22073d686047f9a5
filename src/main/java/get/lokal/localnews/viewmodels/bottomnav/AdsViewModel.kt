/*
 * Loads an ad payload, logs ad impressions and tracks an ad load status, all through LiveData
 * triggers. Each public call posts to a trigger, and a switchMap turns that trigger into a
 * repository request. The ad Resource is split into separate data and status streams. These
 * switchMaps only run while their outputs are observed.
 */
package get.lokal.localnews.viewmodels.bottomnav

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import gi.AdsRepository
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.ads.AdData
import okhttp3.ResponseBody
import xr.AdsType

class AdsViewModel(private val application1: Application) : AndroidViewModel(application1) {
    var isCountDownStarted = false
    private val adsRepository: AdsRepository by lazy { AdsRepository(application1) }

    // Ads payload
    private val loadAdsTrigger = MutableLiveData<Unit>()
    private val _adsApiResponse = loadAdsTrigger.switchMap {
        adsRepository.fetchAds()
    }

    val lokalAdData = _adsApiResponse.switchMap { res ->
        val liveData = MutableLiveData<AdData?>(res.data)
        liveData
    }

    val lokalAdsResponse = _adsApiResponse.switchMap { res ->
        val liveData = MutableLiveData<ApiCallStatus>(res.status)
        liveData
    }

    // Impression logging
    private val logImpressionTrigger = MutableLiveData<Int>()
    val impressionResponse = logImpressionTrigger.switchMap {
        // Only positive ids reach the repository; an id of zero or below yields an empty Resource
        // instead.
        if (it > 0) {
            adsRepository.logImpression(it)
        } else {
            MutableLiveData(Resource.empty<ResponseBody>())
        }
    }

    fun loadLokalAd() {
        // Skips refetching once the status stream holds SUCCESS. That value stays null unless
        // lokalAdsResponse is observed, so unobserved calls always post.
        if(lokalAdsResponse.value != ApiCallStatus.SUCCESS) {
            loadAdsTrigger.postValue(Unit)
        }
    }

    fun logStripBannerAdImpressionToApi(impressionId: Int) {
        logImpressionTrigger.postValue(impressionId)
    }

    override fun onCleared() {
        super.onCleared()
        isCountDownStarted = false
    }


    // Ad Loading Status
    private val _adLoadStatus = MutableLiveData(Pair(AdsType.LOKAL_ADS, ApiCallStatus.IDLE))
    val adLoadStatus: LiveData<Pair<AdsType, ApiCallStatus>> = _adLoadStatus

    /**
     * Update ad loading status
     */
    fun updateAdLoadStatus(adsType: AdsType, loadStatus: ApiCallStatus) {
        // postValue allows calls from any thread; if several pairs are posted before the main
        // thread dispatches, only the latest is delivered.
        _adLoadStatus.postValue(Pair(adsType, loadStatus))
    }
}

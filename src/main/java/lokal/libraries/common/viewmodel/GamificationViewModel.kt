/*
 * Loads a referral banner as LiveData: each int written to bannerLoadTrigger switches
 * bannerResponse to the repository's LiveData for that value.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import lokal.libraries.common.api.architecture.Resource
import app.data.repo.ReferralRepository
import javax.inject.Inject

class GamificationViewModel @Inject constructor(private val gamificationRepository: ReferralRepository) : ViewModel() {

    companion object {
        /**
         * Banner type values, with 0 meaning no banner.
         */
        const val NO_BANNER = 0
        const val PROFILE_BANNER_TYPE_REFERRAL = 1
        const val PROFILE_BANNER_TYPE_QUIZ = 2
        const val LOGIN_BANNER_TYPE_REFERRAL = 3
        const val LOGIN_BANNER_TYPE_QUIZ = 4

        // Marks ints that hold one of the banner type constants above
        @Retention(AnnotationRetention.SOURCE)
        annotation class BannerType
    }

    /**
     * Writing a new value here drops the previous repository source, and nothing loads until
     * bannerResponse has an active observer.
     */
    val bannerLoadTrigger: MutableLiveData<Int> = MutableLiveData()

    val bannerResponse: LiveData<Resource<Any>> =
        bannerLoadTrigger.switchMap { gamificationRepository.getReferralBannerLiveData(it) }


}

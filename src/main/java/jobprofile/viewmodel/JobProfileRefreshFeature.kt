/*
 * Holds refreshTrigger, a LiveData of Unit whose values carry no data, so observers can react only
 * to the fact that a value was set.
 */
package jobprofile.viewmodel

import analytics.AnalyticsEventsTracker
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import lokal.libraries.common.viewmodel.DelegateFeature
import usecase.JobProfileUseCase

class JobProfileRefreshFeature(
    private val useCase: JobProfileUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val analyticsTracker: AnalyticsEventsTracker
) : DelegateFeature {

    val refreshTrigger: MutableLiveData<Unit> = MutableLiveData()
}

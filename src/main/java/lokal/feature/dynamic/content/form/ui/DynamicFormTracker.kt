/*
 * Sends a dynamic form's analytics events to the tracker, and lets registered interceptors rewrite
 * or stop each event builder first. On construction it registers its tap and screen handlers with
 * the view model under formName, so creating an instance is enough to start tracking. It also
 * exposes a step LiveData fed by postStep and derives whether progress is enabled from the view
 * model's submitting state.
 */
package lokal.feature.dynamic.content.form.ui

import app.analytics2.AnalyticsEventBuilder
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import livedata.combineLatest
import app.setup.GeoLocationHelper
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import analytics.AnalyticsEventsTracker

class DynamicFormTracker(
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    val fragmentManager: FragmentManager,
    val viewModel: LokalDynamicFormViewModel,
    val formName: String,
    val locationHelper: GeoLocationHelper,
    val progressLoaderTrigger: MutableLiveData<Boolean>?,
    var isEditFlow: Boolean?
) {
    /**
     * Interceptors run in insertion order, and each receives the builder returned by the previous
     * one.
     */
    private val interceptors = mutableListOf<(AnalyticsEventBuilder) -> AnalyticsEventBuilder?>()
    private val stepTrigger = MutableLiveData<Int?>()
    val stepLiveData: LiveData<Int?> get() = stepTrigger

    init {
        viewModel.addPrimaryCallback(formName, ::trackFormTapInteraction)
        viewModel.addSecondaryCallback(formName, ::trackFormScreenInteraction)
    }

    fun addInterceptor(interceptor: (AnalyticsEventBuilder) -> AnalyticsEventBuilder?) {
        interceptors.add(interceptor)
    }

    fun resetForm() {
        viewModel.submitForm(formName)
    }

    fun postStep(id: Int?) {
        // Setting value directly requires the main thread, and null is accepted as a step.
        stepTrigger.value = id
    }

    fun mapProgressEnabled(isEnabled: LiveData<Boolean>) : LiveData<Boolean> {
        // Gives true only when the form is not submitting and the given flag is true. For example,
        // submitting false with enabled true gives true, while submitting true gives false
        // whatever the flag.
        return combineLatest(viewModel.submittingState, isEnabled).map {
            it.first != true && it.second == true
        }
    }

    fun trackFormScreenInteraction(
        eventName: String,
        extraPropertiesBundleBuilder: AnalyticsEventBuilder
    ) {
        var builder = extraPropertiesBundleBuilder
        for (func in interceptors) {
            // A null return ends the chain but keeps the last non-null builder. With interceptors
            // A, B and C, where B returns null, the event is sent with A's output and C never
            // runs.
            builder = func.invoke(builder) ?: break
        }
        analyticsEventsTracker.trackScreenEvent(
            eventName,
            builder.bundle)
    }

    fun trackFormTapInteraction(
        eventName: String,
        extraPropertiesBundleBuilder: AnalyticsEventBuilder
    ) {
        var builder = extraPropertiesBundleBuilder
        for (func in interceptors) {
            // Uses the same interceptor chain as screen events but reports the result as a tap
            // event.
            builder = func.invoke(builder) ?: break
        }
        analyticsEventsTracker.trackTapEvent(
            eventName,
            builder.bundle)
    }
}

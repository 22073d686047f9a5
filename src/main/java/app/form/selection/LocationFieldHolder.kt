/*
 * Binds a location group whose child selection fields can be filled from the device's current
 * location. Taps and an automatic check push Unit into fetchTrigger, and a mediator passes it on
 * only while loadingState isn't true. Each signal that gets through starts a new
 * fetchCurrentLocation through switchMap. bindContent maps each location Resource through the view
 * model into options keyed by draft key and selects them on matching fields. Its loading status
 * drives the progress loader, the group's enabled state and loadingState, which reopens the
 * mediator when loading ends.
 */
package app.form.selection

import android.location.Location
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.analytics2.AnalyticsEventBuilder
import app.feed.events.DebouncedClickListener
import io.FormComponent
import io.LocationFormComponent
import io.SelectionFormComponent
import lokal.feature.dynamic.content.databinding.DynamicFormLocationFieldBinding
import lokal.feature.dynamic.content.form.ui.DynamicFormGroupViewHolder
import lokal.feature.dynamic.content.form.ui.DynamicFormTracker
import lokal.feature.dynamic.content.form.ui.FormFieldAdapter
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.design.views.LokalTextView

class LocationFieldHolder(
    parentView: ViewGroup,
    private val formHelper: DynamicFormTracker,
    adapter: FormFieldAdapter
) : DynamicFormGroupViewHolder<LocationFormComponent, DynamicFormLocationFieldBinding>(
    parentView,
    DynamicFormLocationFieldBinding::inflate,
    adapter
) {

    private val titleView = getBinding().ltvFieldTitle
    private val childFieldsContainer = getBinding().llChildFields


    /**
     * Each value set here is one fetch request, and Unit carries no data.
     */
    private val fetchTrigger = MutableLiveData<Unit>()
    /**
     * Starts false so the first request gets through, and is reset from the Resource status
     * observed in bindContent.
     */
    private val loadingState = MutableLiveData(false)
    private val locationMediator: MediatorLiveData<Unit>
    private val locationResource: LiveData<Resource<Location>>

    override fun getTitleView(): LokalTextView {
        return titleView
    }

    override fun getContainer(): LinearLayout {
        return childFieldsContainer
    }


    init {

        // A new trigger is ignored while a fetch is still in progress
        locationMediator = MediatorLiveData<Unit>().apply {
            addSource(fetchTrigger) {
                if (loadingState.value != true) {
                    loadingState.value = true
                    this.value = Unit
                }
            }
        }

        // switchMap drops the LiveData of an earlier fetch once a new one starts, and none of this
        // chain runs until something observes it.
        locationResource = locationMediator.switchMap {
            formHelper.locationHelper.getLocationLiveData()
        }
    }


    override fun bindContent(
        data: LocationFormComponent,
        component: FormComponent<out DynamicFormField>?,
        lifecycleOwner: LifecycleOwner
    ) {
        // Every Resource, loading ones included, goes to the view model together with this
        // component, so the observer always sees a status.
        val updatedComponentResource = locationResource.switchMap { locationRes ->
            formHelper.viewModel.fetchLocation(locationRes, data)
        }

        // The observer is registered before the automatic trigger below, so the mediator chain is
        // already active when that trigger fires.
        updatedComponentResource.observe(lifecycleOwner) { updatedMap ->
            val isLoading = updatedMap.status == ApiCallStatus.LOADING
            // A Resource without data, such as a loading one, only updates the loading flags and
            // selects nothing.
            updatedMap.data?.let { map ->
                data.fields.forEach { field ->
                    val option =
                        map[field.draftKey]
                    // Only fields that are selection components and have a matching draft key in
                    // the map are toggled on, and all other fields are left as they were.
                    if (option != null && field is SelectionFormComponent) {
                        field.toggleOption(
                            option,
                            isSelected = true
                        )
                        formHelper.resetForm()

                    }
                }
            }
            // The progress loader is optional and is skipped when it is null.
            formHelper.progressLoaderTrigger?.value = isLoading
            data.enabledLive.value = !isLoading

            // When the status is no longer LOADING this becomes false, which lets the next tap or
            // trigger start a fresh fetch.
            loadingState.value = isLoading
        }

        // Fetch automatically when any selection field has nothing selected yet
        val existingOptions =
            data.fields.filterIsInstance<SelectionFormComponent>()
                .map { it.selectedOptions.value }
        // With two selection fields where one has a null or empty selection, any() is true and a
        // fetch starts, but only if location permission is already granted; without it only the
        // button starts a fetch.
        if (existingOptions.any { it.isNullOrEmpty() }) {
            if (formHelper.locationHelper.hasLocationPermission()) {
                fetchTrigger.value = Unit
            }
        }

        getBinding().btnFetchLocation.setOnClickListener(DebouncedClickListener { view ->
            formHelper.trackFormTapInteraction(
                "fetch_current_location",
                AnalyticsEventBuilder().setStringValue("field_name", data.dataModel.fieldName)
            )
            // The button skips the permission check, and the mediator ignores the tap while a
            // fetch is still loading.
            fetchTrigger.value = Unit
        })

    }
}

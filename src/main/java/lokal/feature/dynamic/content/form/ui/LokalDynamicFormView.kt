/*
 * Shows a dynamic form as a scrolling list. setup builds a DynamicFormTracker around the
 * activity-scoped LokalDynamicFormViewModel and attaches a FormFieldAdapter that is refreshed
 * whenever the view model's field list changes. It then hands the initial fields to the view
 * model. Every other public method reaches the view model through that tracker, so before setup
 * runs these methods do nothing or return null, false or an empty map. The view acts as its own
 * LifecycleOwner, driven by window attach and detach.
 */
package lokal.feature.dynamic.content.form.ui

import analytics.AnalyticsEventsTracker
import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration2 as SpacingItemDecoration
import dimens.DimenRes
import app.analytics2.AnalyticsEventBuilder
import io.FormComponent
import javax.inject.Inject
import app.setup.GeoLocationHelper
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.ui.widgets.NpaLinearLayoutManager

class LokalDynamicFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InjectableDynamicFormView(context, attrs, defStyleAttr), LifecycleOwner {

    @Inject
    lateinit var locationHelper : GeoLocationHelper

    init {
        addItemDecoration(
            SpacingItemDecoration(context, DimenRes.itemSpacing, DimenRes.edgeSpacing)
        )

        // The listener is installed once at construction, so it is active before setup runs. While
        // formController is null it has no effect.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Errors are cleared when a user drag starts, not on settling or on programmatic
                // scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    formController?.viewModel?.clearAllErrors()
                }
            }
        })
    }

    @Inject
    lateinit var activity: ComponentActivity

    /**
     * Stays null until setup runs. All public accessors use safe calls so they can be used before
     * then.
     */
    private var formController : DynamicFormTracker? = null
    private var formAdapter : FormFieldAdapter? = null

    /**
     * Backs getLifecycle, so the fields observation in setup is bound to this view's attach and
     * detach rather than to the activity.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * call this function to reset the form
     * */
    fun refreshForm() = formController?.viewModel?.clearAllValues()

    /**
     * call this function to get form submitted or not
     * */
    fun getValidity() : Boolean? = formController?.viewModel?.submitted

    /**
     * call this function to check if the form is ready to submit
     * */
    fun isReadyToSubmit() = formController?.viewModel?.isFormValid() ?: false

    /**
     * call this function to scroll the form to the first invalid field
     * */
    fun restoreSelection() {
        // findFirstInvalidIndex returns -1 when every field is valid. takeUnless turns that into
        // null, so no scroll happens.
        formController?.viewModel?.findFirstInvalidIndex()?.toInt()?.takeUnless { it == -1 }?.apply {
            scrollToPosition(this) // scrolling to the first invalid index
        }
    }

    /**
     * this function sets the data and states regarding the form fields which are mentioned in the list
     * */
    fun setup(
        isEdit : Boolean?,
        formName : String,
        fields : List<FormComponent<out DynamicFormField>>,
        removeDraft: Boolean,
        analyticsEventsTracker: AnalyticsEventsTracker,
        fragmentManager: FragmentManager,
        progressLoaderTrigger: MutableLiveData<Boolean>?,
        analyticsInterceptor: ((AnalyticsEventBuilder) -> AnalyticsEventBuilder)?
    ) {

        // The view model is scoped to the injected activity, so every form view in the same
        // activity gets the same LokalDynamicFormViewModel instance.
        with(ViewModelProvider(activity).get(LokalDynamicFormViewModel::class.java)) {

            val controller = DynamicFormTracker(
                analyticsEventsTracker,
                fragmentManager,
                this,
                formName,
                locationHelper,
                progressLoaderTrigger,
                isEdit
            )

            // The form-name interceptor is registered before the caller's optional one, so it is
            // always present on the controller.
            controller.addInterceptor(FormNameInterceptor(formName))

            // The function reference is passed to addInterceptor only when analyticsInterceptor is
            // non-null.
            analyticsInterceptor?.apply(controller::addInterceptor)

            val adapter = FormFieldAdapter(controller)

            //observing the changes done on the view model for the dynamic fields
            controller.viewModel.fields.observe(
                this@LokalDynamicFormView,
                adapter :: submitList
            )

            //setting the layout manager
            layoutManager = NpaLinearLayoutManager(context)

            //setting the adapter
            this@LokalDynamicFormView.adapter = adapter

            // formController must be assigned before setFieldList is called below. Otherwise its
            // safe call would see null and the initial fields would be dropped.
            this@LokalDynamicFormView.formController = controller
            this@LokalDynamicFormView.formAdapter = adapter

            //setting up the view model with the passed parameters
            trackForm(formName, removeDraft)

            setFieldList(fields)
        }
    }

    fun setEditMode(boolean: Boolean) {
        formController?.viewModel?.submitted = boolean
    }

    fun setProgressLoading(isLoading : Boolean) {
        formController?.viewModel?.submittingState?.postValue(isLoading)
    }

    fun setSubmitEnabled(isEnabled : Boolean) {
        formController?.viewModel?.loadingState?.postValue(isEnabled)
    }

    /**
     * returns the current values of the form fields, or an empty map when the form is not set up
     * */
    fun getFormData() : Map<String, Any> {
        // toFieldValueMap is only reached through the tracker, so nothing is read from the view
        // model before setup.
        return formController?.viewModel?.toFieldValueMap()?.filterValues { it != null }?.mapValues { it.value!! } ?: mapOf()
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // RESUMED is given to the registry when the view is attached to a window, which is the
        // state the field observation needs to deliver updates.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // DESTROYED is given to the registry on detach, ending the observation made in setup.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    fun setFieldList(fields: List<FormComponent<out DynamicFormField>>) {
        formController?.viewModel?.setFields( fields)
    }

    /**
     * Called with no decorators, only the clearing loop runs, which also drops the spacing
     * decoration added in init.
     */
    fun setItemDecorators(vararg decorators: RecyclerView.ItemDecoration) {
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }

        for (deco in decorators) {
            addItemDecoration(deco)
        }
    }

    /**
     * A function-typed class, so it can be passed straight to addInterceptor. It stamps the form
     * name under the form_name key on every analytics builder it receives.
     */
    private class FormNameInterceptor(
        private val formName: String
    ): (AnalyticsEventBuilder) -> AnalyticsEventBuilder {
        override fun invoke(builder: AnalyticsEventBuilder) = builder.putString("form_name", formName)
    }
}

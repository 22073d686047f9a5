/*
 * Binds a free-text field of a dynamic form. The text box shows the component's current value and
 * writes each edit back into it, taking its hint, input type, filter, line count and length limit
 * from the model. Errors show once the form has been validated, the enabled state follows the
 * tracker and a clear event empties the box.
 */
package lo

import android.text.InputFilter
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import app.tracking2.Event2
import io.FormComponent
import io.InputFormComponent
import livedata.LiveDataMerger
import lokal.feature.dynamic.content.databinding.DynamicFormInputFieldBinding
import lokal.feature.dynamic.content.form.ui.DynamicFormFieldViewHolder
import lokal.feature.dynamic.content.form.ui.DynamicFormTracker
import lokal.feature.dynamic.content.form.ui.createFilter
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.design.views.LokalTextView

class InputViewHolder(
    parentView: ViewGroup,
    private val formHelper: DynamicFormTracker
) : DynamicFormFieldViewHolder<InputFormComponent, DynamicFormInputFieldBinding>(
    parentView,
    DynamicFormInputFieldBinding::inflate
) {

    /** The watcher of the component bound last, removed before a recycled holder binds another. */
    private var textWatcher: TextWatcher? = null

    override fun getTitleView(): LokalTextView = getBinding().ltvFieldTitle

    override fun bindContent(
        data: InputFormComponent,
        parentData: FormComponent<out DynamicFormField>?,
        lifecycleOwner: LifecycleOwner
    ) {
        val input = getBinding().etInput
        val model = data.dataModel
        textWatcher?.let { input.removeTextChangedListener(it) }
        input.hint = model.hint
        model.inputType?.let { input.inputType = it }
        model.maxLines?.let { input.maxLines = it }
        input.filters = listOfNotNull(
            model.inputFilter?.let { createFilter(it) },
            model.maxCharLength?.let { InputFilter.LengthFilter(it) }
        ).toTypedArray()

        data.currentValue.observe(lifecycleOwner) { value ->
            // Only a value that differs from the box is written, so typing keeps the cursor.
            if (input.text?.toString().orEmpty() != value.orEmpty()) input.setText(value)
        }
        textWatcher = input.doAfterTextChanged { text ->
            if (data.currentValue.value.orEmpty() != text?.toString().orEmpty()) {
                data.currentValue.value = text?.toString()
                formHelper.resetForm()
            }
        }

        LiveDataMerger.combine(formHelper.viewModel.validationTriggered, data.errorLiveData)
            .observe(lifecycleOwner) { (validated, error) ->
                if (validated) {
                    getBinding().tilInput.isErrorEnabled = error != null
                    getBinding().tilInput.error = error
                }
            }

        formHelper.mapProgressEnabled(data.enabledLive).observe(lifecycleOwner) { isEnabled ->
            getBinding().tilInput.isEnabled = isEnabled
            input.isEnabled = isEnabled
        }

        data.valueResetEvent.observe(lifecycleOwner, Event2.ConsumableEventObserver {
            data.currentValue.value = ""
        })
    }
}

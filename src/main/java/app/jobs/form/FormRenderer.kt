/*
 * Builds a vertical form inside a parent view from a list of fields, picking a chip view or a
 * general field controller for each and placing a divider after every one. Field values live in
 * LiveData maps keyed by field name; the renderer passes these to each view and later reads them
 * to validate. The callbacks pass through unchanged, so edits flow back to whoever owns those
 * maps. Construction replaces whatever the parent held, and validation and enabling act on the
 * views in the order they were built.
 */
package app.jobs.form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import jobs.form.field.FieldType
import renderstyle.RenderStyle
import lokal.libraries.common.api.datamodels.jobs.form.JobFormField
import resources.DimenRes

class FormRenderer(
    private val parentView: ViewGroup,
    fields: List<JobFormField>,
    private val lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
    private val formFilledValueStateMap: Map<String, LiveData<String>>,
    private val formSelectedOptionsStateMap: Map<String, LiveData<HashSet<Int>>>,
    private val onValueChanged: (String, String) -> Unit,
    private val onValueToggle: (String, Int, Boolean, Boolean) -> Unit,
    private val onBulkSelectionUpdate: (String, HashSet<Int>) -> Unit
) {
    /**
     * Holds views in field order; filled once in init and not changed afterwards.
     */
    private val fieldViews = mutableListOf<FormFieldView>()

    init {
        // Clears the parent first, so a new renderer on the same parent replaces the old form
        // instead of appending to it.
        parentView.removeAllViews()
        val inflater = LayoutInflater.from(parentView.context)

        fieldViews.addAll(fields.map { field ->
            createFieldView(inflater, field)
        })

        fieldViews.forEach { fieldView ->
            parentView.addView(fieldView.getView())

            // Every field, the last included, is followed by a full-width divider whose height
            // comes from the dimension resource.
            val dividerLP = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                parentView.context.resources.getDimensionPixelSize(DimenRes.dividerHeight)
            )

            val divider = View(parentView.context).apply {
                layoutParams = dividerLP
            }

            parentView.addView(divider)
        }
    }

    private fun createFieldView(
        layoutInflater: LayoutInflater,
        field: JobFormField
    ): FormFieldView {
        // Fields with no options always use the controller, whatever their render style; a field
        // name missing from a map passes null.
        return if (field.options.isNullOrEmpty()) {
            JobFormFieldController(
                layoutInflater, field, lifecycleOwner, fragmentManager,
                formFilledValueStateMap[field.fieldName],
                formSelectedOptionsStateMap[field.fieldName],
                onValueChanged, onValueToggle, onBulkSelectionUpdate
            )
        } else {
            // For example, a field with three options and CHIPS style gets a ChipFieldView, which
            // takes no filled-value LiveData.
            when (field.renderStyle) {
                RenderStyle.FIELD, RenderStyle.VERTICAL_LIST -> {
                    JobFormFieldController(
                        layoutInflater, field, lifecycleOwner, fragmentManager,
                        formFilledValueStateMap[field.fieldName],
                        formSelectedOptionsStateMap[field.fieldName],
                        onValueChanged, onValueToggle, onBulkSelectionUpdate
                    )
                }

                RenderStyle.CHIPS, RenderStyle.CARD_CHIPS -> {
                    ChipFieldView(
                        layoutInflater, field, lifecycleOwner,
                        formSelectedOptionsStateMap[field.fieldName],
                        onValueToggle
                    )
                }
            }
        }
    }

    /**
     * Returns false if any mandatory field is empty; a field counts as mandatory when
     * mandatoryError is non-null, and that text is what gets shown. Every field is checked rather
     * than stopping at the first failure, so all errors appear at once. With isDryRun true nothing
     * is shown and only the result is returned. Errors are never cleared here.
     */
    fun validateFields(isDryRun: Boolean = false): Boolean {
        var isValid = true
        fieldViews.forEach { fieldView ->
            val error = fieldView.getFormField().mandatoryError

            // Any other field type is skipped and never makes the form invalid.
            when (fieldView.getFormField().fieldType) {
                FieldType.CHECKBOX, FieldType.RADIO -> {
                    if (error != null) {
                        // Reads the LiveData's current value; a missing map entry, no value yet,
                        // or an empty set all count as unanswered.
                        val selectedOptions = formSelectedOptionsStateMap[fieldView.getFormField().fieldName]?.value

                        val isFieldInvalid = selectedOptions.isNullOrEmpty()

                        if (isFieldInvalid) {
                            if (!isDryRun) {
                                fieldView.showError(error)
                            }

                            isValid = false
                        }
                    }
                }

                FieldType.INPUT, FieldType.TEXT -> {
                    if (error != null) {
                        val formValue = formFilledValueStateMap[fieldView.getFormField().fieldName]?.value

                        // Only a null or empty string fails, so whitespace-only text passes.
                        val isFieldInvalid = formValue.isNullOrEmpty()

                        if (isFieldInvalid) {
                            if (!isDryRun) {
                                fieldView.showError(error)
                            }
                            isValid = false
                        }
                    }
                }

                else -> {}
            }
        }
        return isValid
    }

    /**
     * Forwards the same flag to every field view in build order.
     */
    fun setAllEnabled(enabled: Boolean) {
        fieldViews.forEach { fieldView ->
            fieldView.setEnabled2(enabled)
        }
    }
}

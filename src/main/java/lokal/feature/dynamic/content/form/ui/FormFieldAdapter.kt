/*
 * Renders a dynamic form as a RecyclerView with one row per FormComponent and picks the holder
 * class from the component's field type. The view type is the FieldType ordinal, which
 * onCreateViewHolder turns back into the enum. Lists are diffed through AsyncListDiffer by
 * draftKey. Every holder is bound with the component paired with null.
 */
package lokal.feature.dynamic.content.form.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.FormComponent
import app.form.selection.DateFieldHolder as DateViewHolder
import app.form.selection.InputSectionFieldHolder as InputSectionViewHolder
import lo.InputViewHolder
import app.form.selection.LocationFieldHolder as LocationViewHolder
import app.form.selection.SelectionFieldViewHolder
import lokal.feature.dynamic.content.form.ui.DynamicFormTracker as FormHelper
import lokal.feature.dynamic.content.form.ui.DynamicFormFieldViewHolder as FormFieldViewHolder
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import androidx.viewbinding.ViewBinding
import jobs.form.field.FieldType

class FormFieldAdapter(private val formHelper: FormHelper) :
    RecyclerView.Adapter<FormFieldViewHolder<FormComponent<out DynamicFormField>, ViewBinding>>() {

    private val differ = AsyncListDiffer(this, FormFieldDiffCallback())

    /**
     * E.g. a field whose type is the third FieldType constant gets view type 2, and
     * FieldType.values()[2] in onCreateViewHolder maps it back to that constant.
     */
    fun getViewType(field: FormComponent<out DynamicFormField>): Int = field.dataModel.fieldType.ordinal

    override fun onBindViewHolder(
        holder: FormFieldViewHolder<FormComponent<out DynamicFormField>, ViewBinding>,
        position: Int
    ) {
        val component = currentList[position]
        holder.bind(Pair(component, null))
    }

    override fun onCreateViewHolder(
        parentView: ViewGroup,
        viewType: Int
    ): FormFieldViewHolder<FormComponent<out DynamicFormField>, ViewBinding> {
        val fieldType = FieldType.values()[viewType]
        // The when has no else branch, so it compiles only while it covers every FieldType, and
        // any new constant needs a holder here; the location and input-section holders also
        // receive this adapter.
        return when (fieldType) {
            FieldType.INPUT, FieldType.TEXT -> {
                InputViewHolder(parentView, formHelper)
            }
            FieldType.RADIO, FieldType.CHECKBOX -> SelectionFieldViewHolder(parentView, formHelper)
            FieldType.LOCATION -> LocationViewHolder(parentView, formHelper, this)
            FieldType.DATE -> DateViewHolder(parentView, formHelper)
            FieldType.INPUT_SECTION -> InputSectionViewHolder(parentView, this)
        } as FormFieldViewHolder<FormComponent<out DynamicFormField>, ViewBinding>
    }

    override fun getItemCount(): Int = currentList.size

    override fun getItemViewType(position: Int) = getViewType(currentList[position])

    fun submitList(dataList: List<FormComponent<out DynamicFormField>>) {
        differ.submitList(dataList)
    }

    /**
     * Count, view type and binding all read this committed list, so position lookups agree with
     * each other.
     */
    private val currentList: List<FormComponent<out DynamicFormField>> get() = differ.currentList

    class FormFieldDiffCallback : DiffUtil.ItemCallback<FormComponent<out DynamicFormField>>() {
        override fun areItemsTheSame(
            oldItem: FormComponent<out DynamicFormField>,
            newItem: FormComponent<out DynamicFormField>
        ): Boolean = oldItem.draftKey == newItem.draftKey

        /**
         * A row keeps its holder while draftKey matches and is rebound only when its dataModel is
         * no longer equal.
         */
        override fun areContentsTheSame(
            oldItem: FormComponent<out DynamicFormField>,
            newItem: FormComponent<out DynamicFormField>
        ) = oldItem.dataModel == newItem.dataModel
    }
}

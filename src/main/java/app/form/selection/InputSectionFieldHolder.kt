/*
 * Binds a section that groups child fields under a title. The group base class reaches the title
 * and the LinearLayout that holds the child rows through the two overrides. bindContent only
 * restyles the title, and only when the section is marked highlighted.
 */
package app.form.selection

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import io.FormComponent
import io.InputSectionComponent
import get.lokal.localjobs.R
import lokal.feature.dynamic.content.databinding.DynamicFormInputSectionFieldBinding
import lokal.feature.dynamic.content.form.ui.DynamicFormGroupViewHolder
import lokal.feature.dynamic.content.form.ui.FormFieldAdapter
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.design.views.LokalTextView

class InputSectionFieldHolder(
    parentView: ViewGroup,
    adapter: FormFieldAdapter
) : DynamicFormGroupViewHolder<InputSectionComponent, DynamicFormInputSectionFieldBinding>(
    parentView,
    DynamicFormInputSectionFieldBinding::inflate,
    adapter
) {

    private val titleView = getBinding().ltvFieldTitle
    private val childFieldsContainer = getBinding().llChildFields

    override fun getTitleView(): LokalTextView {
        return titleView
    }

    override fun getContainer(): LinearLayout {
        return childFieldsContainer
    }

    override fun bindContent(
        data: InputSectionComponent,
        component: FormComponent<out DynamicFormField>?,
        lifecycleOwner: LifecycleOwner
    ) {
        // The explicit comparison with true means a null flag counts as not highlighted and keeps
        // the layout's default title styling.
        if (data.dataModel.isSubSection == true) {
            val binding = getBinding()
            TextViewCompat.setTextAppearance(binding.ltvFieldTitle, R.style.DynamicFormSectionTitle)
            binding.ltvFieldTitle.setTextColor(binding.ltvFieldTitle.resources.getColor(R.color.ColorGhost))

            // The margin is changed on the params object and then assigned back to the view, so
            // the title's layout picks up the larger top margin.
            val params = binding.ltvFieldTitle.layoutParams as  ViewGroup.MarginLayoutParams
            params.topMargin = binding.ltvFieldTitle.resources.getDimensionPixelSize(R.dimen.twenty_four)
            binding.ltvFieldTitle.layoutParams = params
        }
    }
}

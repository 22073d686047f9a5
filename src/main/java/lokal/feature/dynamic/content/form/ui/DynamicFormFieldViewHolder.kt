/*
 * Base binder for one form field: it sets up the shared title view, then passes the field and its
 * parent component to the subclass's bindContent. Subclasses supply the binding inflater, the
 * title view and the content binding. The binding is inflated without being attached to the parent
 * ViewGroup.
 */
package lokal.feature.dynamic.content.form.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import io.FormComponent
import app.media.DebugLog
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.design.views.LokalTextView
import resources.ChipColors
import androidx.core.content.ContextCompat
import app.ads.adapter.BaseViewHolder

abstract class DynamicFormFieldViewHolder<DATA : FormComponent<out DynamicFormField>, BINDING : ViewBinding>(
    viewGroup: ViewGroup,
    bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> BINDING
) : BaseViewHolder<Pair<DATA, FormComponent<out DynamicFormField>?>, BINDING>(
    bindingInflater.invoke(LayoutInflater.from(viewGroup.context), viewGroup, false)) {

    abstract fun getTitleView(): LokalTextView

    override fun bind(data: Pair<DATA, FormComponent<out DynamicFormField>?>, lifecycleOwner: LifecycleOwner) {
        val titleView = getTitleView()
        titleView.text = data.first.title
        // A null title sets the view to GONE, so it takes no layout space.
        titleView.visibility = if (data.first.title != null) View.VISIBLE else View.GONE
        titleView.setTextColor(
            ContextCompat.getColor(
                titleView.context,
                if (data.first.isChildComponent) ChipColors.SELECTED else ChipColors.UNSELECTED
            )
        )

        // A new observer each bind: one shared instance can't be added again under a new view's lifecycle.
        data.first.errorLiveData.observe(lifecycleOwner, object : androidx.lifecycle.Observer<String?> { override fun onChanged(value: String?) {
            DebugLog.logDebug("LokalDynamicViewHolder", "")
        } })

        // bindContent runs last, so subclasses see the title already set.
        bindContent(data.first, data.second, lifecycleOwner)
    }

    protected abstract fun bindContent(
        data: DATA,
        parentData: FormComponent<out DynamicFormField>?,
        lifecycleOwner: LifecycleOwner
    )
}

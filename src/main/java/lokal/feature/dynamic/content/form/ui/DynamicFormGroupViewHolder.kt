/*
 * Renders a composite form component by creating one child view holder per sub-field through the
 * shared FormFieldAdapter and stacking them in a LinearLayout, each preceded by a spacer. The
 * superclass binds the title first, then the children are rebuilt. While each child is attached to
 * a window, that child's visibility LiveData shows or hides both the child and its spacer.
 */
package lokal.feature.dynamic.content.form.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import io.CompositeFormComponent
import io.FormComponent
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import resources.DimenRes

abstract class DynamicFormGroupViewHolder<DATA : CompositeFormComponent<out DynamicFormField>, BINDING : ViewBinding>(
    viewGroup: ViewGroup,
    bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> BINDING,
    private val adapter: FormFieldAdapter
) : DynamicFormFieldViewHolder<DATA, BINDING>(viewGroup, bindingInflater) {

    abstract fun getContainer(): LinearLayout

    private fun bindChildren(data: DATA, lifecycleOwner: LifecycleOwner) {
        // Children are rebuilt from scratch on every bind, so clearing first keeps views from an
        // earlier binding from piling up.
        val container = getContainer()
        container.removeAllViews()
        data.fields.forEach { field ->
            val divider = Space(container.context) // Add spacing view
            divider.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                container.resources.getDimensionPixelSize(DimenRes.spacing)
            )
            container.addView(divider)
            val holder = adapter.onCreateViewHolder(container, adapter.getViewType(field))
            // Each child holder gets its field paired with the parent composite, which fits the
            // Pair contract of DynamicFormFieldViewHolder.bind.
            holder.bind(field to data)
            holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    field.visibleLive.observe(lifecycleOwner) {
                        // The spacer is hidden along with its field, so invisible fields leave no
                        // stray gaps.
                        divider.visibility = if (it) View.VISIBLE else View.GONE
                        holder.itemView.visibility = if (it) View.VISIBLE else View.GONE
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // This removes every observer this owner holds on that LiveData, and the next
                    // attach adds a fresh one.
                    field.visibleLive.removeObservers(lifecycleOwner)
                }
            })
            // Added after its listener, so a container already attached to a window still starts
            // the observation.
            container.addView(holder.itemView)
        }
    }

    override fun bind(data: Pair<DATA, FormComponent<out DynamicFormField>?>, lifecycleOwner: LifecycleOwner) {
        super.bind(data, lifecycleOwner)
        bindChildren(data.first, lifecycleOwner)
    }
}

/*
 * Shows a fixed list of apply options as checkable rows whose checked state follows a LiveData set
 * of selected option ids. A tap does not change the check mark itself. It calls onOptionClick with
 * the option and the state the row would take, and the mark changes only when the LiveData emits a
 * set that includes or drops that id. singleSelection only chooses between the radio and checkbox
 * indicator drawables.
 */
package adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.ads.adapter.BaseViewHolder
import app.binding4.CheckedTextBinding
import app.feed.events.DebouncedClickListener
import lokal.feature.jobs.datamodels.JobApplyOptionForAdapter

class JobApplyOptionsAdapter(
  private val options: List<JobApplyOptionForAdapter>,
  private val selectedOptionsLiveData: LiveData<Set<String>>,
  private val singleSelection: Boolean,
  val onOptionClick: (JobApplyOptionForAdapter, Boolean) -> Unit
) : RecyclerView.Adapter<JobApplyOptionsAdapter.OptionViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return OptionViewHolder(CheckedTextBinding.inflate(layoutInflater, parent, false))
  }

  override fun getItemCount(): Int = options.size

  override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
    holder.bind(options[position])
  }

  inner class OptionViewHolder(
    binding: CheckedTextBinding
  ) : BaseViewHolder<JobApplyOptionForAdapter, CheckedTextBinding>(binding) {

    init {
      // The indicator is set once per holder, since singleSelection is fixed for the adapter's
      // lifetime.
      applyCheckIndicator()
    }

    private fun applyCheckIndicator() {
      val indicatorAttr =
        if (singleSelection) android.R.attr.listChoiceIndicatorSingle
        else android.R.attr.listChoiceIndicatorMultiple

      val typedValue = TypedValue()
      // Resolves the theme attribute to a drawable resource id. The last argument follows
      // references so that resourceId gets filled.
      binding.title.context.theme.resolveAttribute(indicatorAttr, typedValue, true)

      binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(
        typedValue.resourceId,
        0, 0, 0
      )
    }

    override fun onBind(option: JobApplyOptionForAdapter, lifecycleOwner: LifecycleOwner) {

      // The observer captures this bind's option, so the row checks its mark against that option's
      // id in each emitted set.
      selectedOptionsLiveData.observe(lifecycleOwner) { selected ->
        binding.title.isChecked = selected.contains(option.id)
      }

      binding.title.apply {
        text = option.optionContent.content
        // Sets the state at once from the current value, treating a null value as an empty set, so
        // the row is correct before any emission.
        isChecked = selectedOptionsLiveData.value.orEmpty().contains(option.id)
        setOnClickListener(
          DebouncedClickListener { onOptionClicked(option, binding.title, it) }
        )
      }
    }

    private fun onOptionClicked(
      option: JobApplyOptionForAdapter,
      checkedTextView: AppCompatCheckedTextView,
      view: View
    ) {
      // Passes the negation of the current check state. For example, an unchecked row reports
      // true, meaning a request to select it.
      onOptionClick(option, !checkedTextView.isChecked)
    }
  }
}

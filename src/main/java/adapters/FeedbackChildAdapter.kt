/*
 * Lists child feedback options as rows with a label and a toggle, keeps each option's isSelected
 * in step with its toggle, and reports toggle taps to the parent selection listener. A full bind
 * sets the label, state and click handler, while a Boolean payload only changes the checked state
 * of an already bound row.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.SwitchRowBinding
import lokal.libraries.common.models.feedback.FeedbackOptionChildren
import resources.R

class FeedbackChildAdapter(
    private val options: List<FeedbackOptionChildren>,
    private val context: Context,
    private val listener: FeedbackAdapter.SelectionListener
) : RecyclerView.Adapter<FeedbackChildAdapter.FeedbackOptionViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FeedbackOptionViewHolder {

        val binding = SwitchRowBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )

        return FeedbackOptionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: FeedbackOptionViewHolder,
        position: Int
    ) {
        holder.bind(options[position])
    }

    override fun onBindViewHolder(
        holder: FeedbackOptionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Every Boolean payload is applied in order, so the last one wins, and payloads of other
        // types are ignored. An empty list falls through to the full two-argument bind.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is Boolean) {
                    holder.updateCheckedState(payload)
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }

    inner class FeedbackOptionViewHolder(private val binding: SwitchRowBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Set by bind; updateCheckedState and onClick read it, so neither may run before the first
         * bind.
         */
        private lateinit var feedbackOption: FeedbackOptionChildren

        private fun applyCheckedState() {
            feedbackOption.isSelected = binding.toggle.isChecked
        }

        fun bind(option: FeedbackOptionChildren) {
            this.feedbackOption = option
            binding.label.text = option.title
            binding.toggle.isChecked = option.isSelected
            binding.toggle.setOnClickListener(this)
        }

        fun updateCheckedState(checkedState: Boolean) {
            feedbackOption.isSelected = checkedState
            binding.toggle.isChecked = checkedState
        }

        /**
         * The model is updated from the toggle before the listener is called, so the listener sees
         * the option already holding its new state. Clicks on views with any other id do nothing.
         */
        override fun onClick(v: View?) {
            if (v != null) {
                if (v.id == R.id.toggle) {
                    applyCheckedState()
                    listener.onOptionChecked(feedbackOption.id, binding.toggle.isChecked)
                }
            }
        }
    }
}

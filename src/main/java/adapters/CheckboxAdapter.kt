/*
 * A single-choice checkbox list for ContentValue rows. Each row shows the item's title and a
 * checkbox taken from the item's selected flag. Binding a selected item records its position in
 * selectedPosition. A checkbox tap writes the new state back into the item. If a different row was
 * selected before, that row's item is cleared and a Boolean false payload is posted for it. The
 * partial-bind path then routes that payload to updateChecked instead of doing a full rebind.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.CheckboxRowBinding
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.ContentValue
import res.ViewIds

class CheckboxAdapter(private var contentList: MutableList<ContentValue>): RecyclerView.Adapter<CheckboxAdapter.CheckboxViewHolder>() {

    /**
     * Position of the row currently treated as selected, or -1 when none is known yet. It is
     * written by bind whenever a selected item is bound and by onCheckToggled. Outside code can
     * read it but not set it.
     */
    var selectedPosition = -1
        private set

    inner class CheckboxViewHolder(private val binding: CheckboxRowBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        private var content: ContentValue? = null

        /**
         * Rebinding a row re-registers the holder as the checkbox's click listener. The holder
         * keeps the item so later taps can write back into it.
         */
        fun bind(content: ContentValue){
            this.content = content
            binding.textView.text = content.title
            binding.checkBox.isChecked = content.selected ?: false

            if (content.selected == true) {
                selectedPosition = absoluteAdapterPosition
            }

            binding.checkBox.setOnClickListener(this)
        }

        /**
         * Used by the payload path. It writes the flag into the model as well as the view, so a
         * later full bind shows the same state.
         */
        fun updateChecked(isSelected: Boolean?){
            this.content?.selected = isSelected
            binding.checkBox.isChecked = isSelected ?: false
        }

        // Unchecks the previously selected row when another row is toggled.
        private fun onCheckToggled(){
            // The checkbox has already flipped by the time the click arrives, so its current state
            // is the new value.
            this.content?.selected = binding.checkBox.isChecked

            // Tapping the already-selected row only flips that row and keeps selectedPosition.
            // Tapping another row moves the selection.
            if(selectedPosition != absoluteAdapterPosition) {
                // getOrNull returns null for -1 or any stale out-of-range position, so the model
                // update is skipped rather than throwing.
                contentList.getOrNull(selectedPosition)?.selected = false
                // The false payload reaches the three-argument onBindViewHolder, which unchecks
                // the old row without a full rebind.
                notifyItemChanged(selectedPosition, false)
                selectedPosition = absoluteAdapterPosition
            }

        }

        override fun onClick(view: View?) {
            if(view?.id == ViewIds.checkBox){
                onCheckToggled()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckboxViewHolder {
        return CheckboxViewHolder(
            CheckboxRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CheckboxViewHolder, position: Int) {
        holder.bind(contentList[position])
    }

    /**
     * Only Boolean payloads are handled, each one applied in order through updateChecked; other
     * payload types are ignored. With no payloads, super falls back to the full two-argument bind.
     */
    override fun onBindViewHolder(
        holder: CheckboxViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if(payloads.isNotEmpty()){
            payloads.forEach { payload ->
                when(payload){
                    is Boolean -> {
                        holder.updateChecked(payload)
                    }
                }
            }

        }else{
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return contentList.size
    }
}

/*
 * Shows SubLanguage choices with one highlighted, keeping the selection in each item's isSelected
 * flag as well as in selectedPosition. bind restyles a row from that flag and records the position
 * of the selected row. A tap clears the old item's flag, sets the new one and asks RecyclerView to
 * rebind both rows, then calls onOptionClick. The items are changed in place, so the caller's list
 * sees the new selection too.
 */
package app.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.LanguageChoiceItemBinding
import app.media.ImageLoader
import get.lokal.localjobs.R
import lokal.libraries.common.api.datamodels.locations.SubLanguage

class LanguageAdapter(
    private val languages: List<SubLanguage>,
    private val onOptionClick: (SubLanguage) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    /**
     * Starts at the first item flagged selected, or NO_POSITION when there is none, and is
     * recorded again in bind.
     */
    private var selectedPosition = languages.indexOfFirst { it.isSelected }

    inner class LanguageViewHolder(private val binding: LanguageChoiceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SubLanguage) {
            // Binding a selected item is what records selectedPosition; for example, after a tap
            // moves the choice from row 2 to row 4, the rebind of row 4 sets it to 4.
            if (item.isSelected) {
                selectedPosition = bindingAdapterPosition
            }
            binding.tvLanguageTitle.text = item.name
            ImageLoader.loadImage(
                binding.root.context,
                if (item.isSelected) item.selectedImage else item.unSelectedImage,
                binding.ivImage,
                R.drawable.placeholder_image_white
            )
            // A selected row gets the primary stroke and a bold Title3 title; any other row gets
            // the divider stroke and a normal Body1 title.
            if (item.isSelected) {
                binding.root.strokeColor =
                    ContextCompat.getColor(binding.root.context, R.color.primary_base_500)
                TextViewCompat.setTextAppearance(
                    binding.tvLanguageTitle,
                    R.style.TextAppearance_Lokal_Title3
                )
                // The weight is set after setTextAppearance so bold or normal is applied on top of
                // the style just set.
                binding.tvLanguageTitle.setTypeface(binding.tvLanguageTitle.typeface, Typeface.BOLD)
            } else {
                binding.root.strokeColor =
                    ContextCompat.getColor(binding.root.context, R.color.divider_100)
                TextViewCompat.setTextAppearance(
                    binding.tvLanguageTitle,
                    R.style.TextAppearance_Lokal_Body1
                )
                binding.tvLanguageTitle.setTypeface(binding.tvLanguageTitle.typeface, Typeface.NORMAL)
            }
            // The colour is set last so black wins over any colour the text appearance brings.
            binding.tvLanguageTitle.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.black
                )
            )
            // The selection changes before onOptionClick runs; tapping the row that is already
            // selected changes nothing but still calls onOptionClick.
            binding.root.setOnClickListener {
                updateSelection()
                onOptionClick(item)
            }
        }

        private fun updateSelection() {
            val currentPosition = bindingAdapterPosition
            // bindingAdapterPosition is NO_POSITION while the row is not bound to this adapter,
            // and such taps are ignored.
            if (!isValidPosition(currentPosition)) return
            if (currentPosition != selectedPosition) {
                // When nothing was selected yet, selectedPosition is NO_POSITION and deselectItem
                // finds no item, so only the new row changes.
                deselectItem(selectedPosition)
                selectItem(currentPosition)
            }
        }

        private fun selectItem(position: Int) {
            // selectedPosition is updated again when the row is rebound
            getItemAt(position)?.let {
                it.isSelected = true
                notifyItemChanged(position)
            }
        }

        private fun deselectItem(position: Int) {
            getItemAt(position)?.let {
                it.isSelected = false
                notifyItemChanged(position)
            }
        }

        /**
         * Returns null for any index outside languages, which lets selectItem and deselectItem
         * skip NO_POSITION.
         */
        private fun getItemAt(position: Int): SubLanguage? {
            if (!isValidPosition(position)) return null
            return languages[position]
        }

        private fun isValidPosition(position: Int): Boolean {
            return position in languages.indices
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = LanguageChoiceItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(languages[position])
    }
}

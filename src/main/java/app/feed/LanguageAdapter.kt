/*
 * Renders language options as radio buttons, styling the selected one bold, and keeps a single
 * selection across the list. A click first reports the tapped option to the caller's callback,
 * then clears every option's isSelected flag, sets it on the matching option and redraws the whole
 * list, so selection state lives in the shared list objects themselves.
 */
package app.feed

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioBinding
import app.helpers.StyleRes
import lokal.libraries.common.api.datamodels.LocaleConfigInApp

class LanguageAdapter(
    private val languageList: List<LocaleConfigInApp>,
    private val onOptionClick: (LocaleConfigInApp) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(languageList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding =
            RadioBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    /**
     * Inner so it can reach the adapter's list, the callback and notifyDataSetChanged.
     */
    inner class LanguageViewHolder(private val binding: RadioBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: LocaleConfigInApp) {
            binding.rbGender.text = item.title
            binding.rbGender.isChecked = item.isSelected

            binding.rbGender.setOnClickListener {
                onOptionClick(item)
                selectLanguage(item)
            }
            // Styling is derived from isSelected on every bind, so the redraw after a click
            // restyles each row.
            if (item.isSelected) {
                binding.rbGender.setTextAppearance(binding.root.context, StyleRes.language_option_selected)
                binding.rbGender.setTypeface(binding.rbGender.typeface, Typeface.BOLD)
            } else {
                binding.rbGender.setTextAppearance(binding.root.context, StyleRes.language_option_unselected)
                binding.rbGender.setTypeface(binding.rbGender.typeface, Typeface.NORMAL)
            }
        }

        private fun selectLanguage(language: LocaleConfigInApp) {
            languageList.forEach { it.isSelected = false }
            // Matches by title, so with duplicate titles only the first is selected; if none
            // match, every option ends up unselected.
            val newItem = languageList.find { it.title == language.title }
            newItem?.isSelected = true
            notifyDataSetChanged()
        }
    }


}

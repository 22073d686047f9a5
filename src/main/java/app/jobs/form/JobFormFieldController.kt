/*
 * Builds and drives one job-form field view from a JobFormField description. State comes in
 * through LiveData and changes go out through callbacks. Text fields report every edit through
 * onValueChanged, and INPUT fields also mirror the filled value back into the EditText. Checkbox
 * and radio fields show the current selection as closable chips and open JobFormOptionSheet when
 * tapped. They report single removals through onValueToggle and sheet results through
 * onBulkSelectionUpdate. Every user change clears the shown error.
 */
package app.jobs.form

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import app.binding4.ChipBinding
import app.binding4.TextInputFormBinding
import app.feed.events.DebouncedClickListener
import jobs.form.field.FieldType
import app.hilt.base.JobFormOptionSheet
import app.premium.isSelectable
import app.res.DrawableRes
import com.google.android.material.chip.Chip
import java.util.LinkedList
import lokal.libraries.common.api.datamodels.jobs.form.JobFormField

/**
 * Holds no field value itself: the owner supplies the state streams and receives every change
 * through the callbacks.
 */
class JobFormFieldController(
    layoutInflater: LayoutInflater,
    private val formField: JobFormField,
    lifecycleOwner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
    filledValue: LiveData<String>?,
    selectedValues: LiveData<HashSet<Int>>?,
    private val onValueChanged: (fieldName: String, value: String) -> Unit,
    private val onValueToggle: (fieldName: String, value: Int, makeSingle: Boolean, values: Boolean) -> Unit,
    private val onBulkSelectionUpdate: (fieldName: String, values: HashSet<Int>) -> Unit,
) : FormFieldView {

    /**
     * Inflated without a parent view, so whoever uses this controller must add view to a layout.
     */
    private val binding = TextInputFormBinding.inflate(layoutInflater)

    init {
        binding.hint.text = formField.title
        binding.inputLayout.hint = formField.hint
        // Selectable fields get a trailing icon in the end position.
        if (formField.isSelectable()) {
            binding.input.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableRes.selectableFieldIcon, 0)
        }

        // Only CHECKBOX allows several choices, and RADIO and all other types are single-select.
        // This flag is also passed to onValueToggle as makeSingle.
        val singleSelection = formField.fieldType != FieldType.CHECKBOX
        binding.chips.isSingleSelection = singleSelection

        when (formField.fieldType) {
            FieldType.INPUT -> {
                // setText fires the watcher below, which reports the text through onValueChanged.
                // If that updates filledValue with the same text, distinctUntilChanged drops the
                // repeat instead of setting the text again.
                filledValue?.distinctUntilChanged()?.observe(lifecycleOwner, {
                    binding.input.setText(it)
                })

                binding.input.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        // A null editable is reported as an empty string.
                        onValueChanged(formField.fieldName, editable?.toString() ?: "")
                        showError(null)
                    }
                })

            }

            // TEXT fields report edits like INPUT does but never observe filledValue, so outside
            // values are not written into the box.
            FieldType.TEXT -> {
                binding.input.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        onValueChanged(formField.fieldName, editable?.toString() ?: "")
                        showError(null)
                    }
                })
            }

            FieldType.CHECKBOX,
            FieldType.RADIO -> {
                // Each new selection set rebuilds the chip group from scratch, in the order of the
                // options list.
                selectedValues?.distinctUntilChanged()?.observe(lifecycleOwner, { selected ->
                    val viewsToRemove = LinkedList<View>()
                    for (view in binding.chips.children) {
                        if (view is Chip) {
                            viewsToRemove.add(view)
                        }
                    }

                    // Children must be detached before a recycled chip is added back, because
                    // addView rejects a view that still has a parent.
                    binding.chips.removeAllViews()

                    // Options not in the set get no chip, so an empty set or null options leave
                    // the group empty. Leftover recycled chips are simply dropped.
                    formField.options?.forEach { option ->
                        if (option.id in selected) {
                            // Reuse a previously shown chip before inflating a new one
                            val chip = viewsToRemove.removeFirstOrNull() as Chip?
                                ?: ChipBinding.inflate(layoutInflater).root
                            chip.text = option.title
                            chip.isChecked = true
                            chip.setTypeface(chip.typeface, Typeface.BOLD)
                            // Tapping the chip body and tapping its close icon both toggle the
                            // option off, passing false as the last argument.
                            chip.setOnClickListener(DebouncedClickListener {
                                onValueToggle(formField.fieldName, option.id, singleSelection, false)
                                showError(null)
                            })
                            chip.isCloseIconVisible = true
                            chip.setCloseIconResource(DrawableRes.chipCloseIcon)
                            chip.setOnCloseIconClickListener(DebouncedClickListener {
                                onValueToggle(formField.fieldName, option.id, singleSelection, false)
                                showError(null)
                            })
                            binding.chips.addView(chip)
                        }
                    }
                    // This listener is reinstalled on every selection change. It reads
                    // selectedValues.value when tapped, so the sheet opens with the latest
                    // selection, or with an empty set if there is none.
                    binding.input.setOnClickListener(DebouncedClickListener {
                        fragmentManager.run {
                            // Opening is skipped while a sheet with the same tag is visible, so
                            // quick repeat taps don't stack sheets.
                            if (findFragmentByTag(JobFormOptionSheet.TAG)?.isVisible != true) {
                                JobFormOptionSheet.newInstance(
                                    formField,
                                    selectedValues.value ?: setOf(),
                                    updateSelectedValues = { values ->
                                        onBulkSelectionUpdate(formField.fieldName, values)
                                        showError(null)
                                    }
                                ).show(fragmentManager, JobFormOptionSheet.TAG)
                            }
                        }
                    })
                    binding.input.isClickable = true
                    // Not focusable, so a tap opens the option sheet instead of the keyboard.
                    binding.input.isFocusable = false
                })
            }

            else -> {}
        }
    }

    /**
     * A null message clears the error, and every user change passes null here.
     */
    override fun showError(message: String?) {
        binding.inputLayout.error = message
    }

    override fun getView(): View = binding.root
    override fun getFormField(): JobFormField = formField
    /**
     * true enables the input layout, the text box and every chip, and false disables them.
     */
    override fun setEnabled2(b: Boolean) {
        binding.inputLayout.isEnabled = b
        binding.input.isEnabled = b
        // Only Chip children are touched, and other views in the group keep their state.
        for (chip in binding.chips.children) {
            (chip as? Chip)?.isEnabled = b
        }
    }
}

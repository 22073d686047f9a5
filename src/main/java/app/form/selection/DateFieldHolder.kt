/*
 * Binds a date form field by parsing the prefilled value into a Calendar with the field's own
 * pattern, then opening a DatePickerDialog seeded from that Calendar when an editable field is
 * tapped. The picked date is formatted back into the component's current-value LiveData. One
 * Calendar and one SimpleDateFormat are shared by the prefill parse, the dialog's starting date
 * and the date-set listener, so each pick becomes the starting point of the next dialog. Observers
 * then copy the current value into the text box, show errors once validation is triggered, follow
 * the enabled state and empty the value on a clear event.
 */
package app.form.selection

import android.app.DatePickerDialog
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.analytics2.AnalyticsEventBuilder
import app.feed.events.DebouncedClickListener
import app.media.CrashReporter
import app.tracking2.Event2 as ConsumableEvent
import io.DateFormComponent
import io.FormComponent
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import livedata.LiveDataMerger
import get.lokal.localjobs.R
import lokal.feature.dynamic.content.databinding.DynamicFormDateFieldBinding
import lokal.feature.dynamic.content.form.ui.DynamicFormFieldViewHolder
import lokal.feature.dynamic.content.form.ui.DynamicFormTracker
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.design.views.LokalTextView

class DateFieldHolder(
    parentView: ViewGroup,
    private val formHelper: DynamicFormTracker
) : DynamicFormFieldViewHolder<DateFormComponent, DynamicFormDateFieldBinding>(
    parentView,
    DynamicFormDateFieldBinding::inflate
) {

    private val titleView = getBinding().ltvFieldTitle

    override fun getTitleView(): LokalTextView {
        return titleView
    }

    override fun bindContent(
        data: DateFormComponent,
        component: FormComponent<out DynamicFormField>?,
        lifecycleOwner: LifecycleOwner
    ) {


        // Locale.ENGLISH keeps month and day names parsing and formatting the same whatever the
        // device language, for whichever pattern the data model supplies.
        val dateFormat =
            SimpleDateFormat(
                data.dataModel.dateFormat,
                Locale.ENGLISH
            )
        // Starts at the current date and time, and stays there when there is no prefilled value or
        // it fails to parse.
        val calendar = Calendar.getInstance()
        data.dataModel.value?.let { dateString ->
            try {
                // A value that doesn't match the pattern is reported and turned into null, which
                // leaves the calendar at its current date instead of failing the bind.
                dateFormat.parse(dateString)
            } catch (e: Exception) {
                CrashReporter.recordException3(e)
                null
            }?.let {
                calendar.time = it
            }
        }

        // DatePicker months are zero-based like Calendar.MONTH, so month 0 is January on both
        // sides and passes through unchanged; set touches only year, month and day, keeping the
        // time of day already in the calendar.
        val dateListener =
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)

                // A formatting failure yields null, which is written as the current value and so
                // empties the field.
                val formattedDate = try {
                    dateFormat.format(calendar.time)
                } catch (e: Exception) {
                    CrashReporter.recordException3(e)
                    null
                }
                // Writing here is what fills the text box, through the current-value observer
                // registered further down.
                data.currentValue.value = formattedDate
                formHelper.resetForm()
            }

        getBinding().etDate.setOnClickListener(DebouncedClickListener { view ->
            formHelper.trackFormTapInteraction("tap_field",
                AnalyticsEventBuilder().setStringValue("field_name", data.dataModel.fieldName))
            // The tap is tracked for every field, but the dialog opens only when the field is
            // editable.
            if (data.enabledLive.value != false) {
                val dialog =
                    DatePickerDialog(
                        view.context,
                        R.style.LokalContentTheme_DatePickerTheme,
                        dateListener,
                        calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar
                            .DAY_OF_MONTH]
                    )
                data.minDate?.let {
                    // The bound is the start of that day taken in the device time zone, expressed as epoch
                    // milliseconds, which is the unit the picker's minDate and maxDate take.
                    dialog.datePicker.minDate = it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                }
                data.maxDate?.let {
                    dialog.datePicker.maxDate = it.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                }

                dialog.show()
            }
        })

        val binding = getBinding()
        binding.etDate.hint = data.dataModel.hint
        binding.etDate.isClickable = true
        // Without focus the box gets no typed input, so a tap reaches the click listener and the
        // date can only come from the dialog.
        binding.etDate.isFocusable = false

        data.currentValue.observe(lifecycleOwner) { value ->
            binding.etDate.setText(value)

        }

        LiveDataMerger.combine(
            formHelper.viewModel.validationTriggered,
            data.errorLiveData
        ).observe(lifecycleOwner) { (pair, error) ->
            if (pair) {
                // Errors are applied only after validation has been triggered, and a null error
                // switches the error display off rather than leaving an empty message.
                binding.tilDate.isErrorEnabled = error != null
                binding.tilDate.error = error
            }
        }

        formHelper.mapProgressEnabled(data.enabledLive).observe(lifecycleOwner) { isEnabled ->
            binding.tilDate.isEnabled = isEnabled
            binding.etDate.isEnabled = isEnabled
        }

        // Clearing sets an empty string rather than null, which empties the text box through the
        // same current-value observer.
        data.valueResetEvent.observe(lifecycleOwner, ConsumableEvent.ConsumableEventObserver {
            data.currentValue.value = ""
        })
    }
}

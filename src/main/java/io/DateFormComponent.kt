/*
 * Drives a date field. The entered text lives in currentValue, and an error LiveData rechecks it
 * on every change against the model's date format and its optional low and high limits. The limits
 * are parsed on each read, so they follow the model's current values. Drafts and model copies both
 * take the current text.
 */
package io

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import org.apache.commons.lang3.builder.HashCodeBuilder

class DateFormComponent(
    override val dataModel: DateFormField,
    override val title: String?,
    override val isChildComponent: Boolean
) : FormComponent<DateFormField>(dataModel, title, isChildComponent) {

    val currentValue = MutableLiveData<String?>().apply {
        value = dataModel.value
    }

    override val isFilledRemotely: Boolean = !dataModel.value.isNullOrEmpty()

    private val errorMessages: MediatorLiveData<String?> = MediatorLiveData<String?>()

    override val errorLiveData: MediatorLiveData<String?> get() = errorMessages

    val maxDate: LocalDate?
        get() = parseWithPattern(dataModel.dateFormat, dataModel.limit?.high)

    val minDate: LocalDate?
        get() = parseWithPattern(dataModel.dateFormat, dataModel.limit?.low)

    /**
     * Returns null for a null value and for any failure, such as a null or bad pattern or text
     * that does not match it, so callers treat a bad date and a missing date alike.
     */
    private fun parseWithPattern(pattern: String?, value: String?): LocalDate? {
        return try {
            value?.let { LocalDate.parse(it, DateTimeFormatter.ofPattern(pattern)) }
        } catch (e: Exception) {
            null
        }
    }

    init {
        // An unparsable date or one outside the allowed range is an error
        errorMessages.addSource(currentValue) { date ->
            val parsedDate = parseWithPattern(dataModel.dateFormat, date)
            val min = minDate
            val max = maxDate
            // The limits are inclusive: a date equal to min or max passes, because isAfter and
            // isBefore are strict. Every failure reports the same mandatoryError.
            errorMessages.value = when {
                parsedDate == null -> dataModel.mandatoryError
                min != null && min.isAfter(parsedDate) -> dataModel.mandatoryError
                max != null && max.isBefore(parsedDate) -> dataModel.mandatoryError
                else -> null
            }
        }
    }

    override fun putDraft(draftBundle: HashMap<String, Any?>) {
        draftBundle[dataModel.fieldName] = currentValue.value
    }

    /**
     * No hashCode override is needed here, because the inherited one runs this class's
     * appendState, which adds currentValue.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is DateFormComponent
                && currentValue.value == other.currentValue.value
    }

    override fun appendState(): HashCodeBuilder {
        return super.appendState()
            .append(currentValue.value)
    }

    override fun describeProperties(): Map<String, String> {
        val superProperties = super.describeProperties()
        return superProperties + mapOf(
            "currentValue" to describe(currentValue)
        )
    }

    override fun copyWithValue(): DateFormField {
        return dataModel.copy(value = currentValue.value)
    }
}

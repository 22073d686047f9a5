/*
 * Drives a free-text field whose error is the message of the first failing regex validation,
 * recomputed each time currentValue changes. Whether it was filled remotely is fixed from the
 * model's initial value when the component is built. Drafts and model copies both take the current
 * text.
 */
package io

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import org.apache.commons.lang3.builder.HashCodeBuilder

class InputFormComponent(
    override val dataModel: InputFormField,
    override val title: String?,
    override val isChildComponent: Boolean
) : FormComponent<InputFormField>(dataModel, title, isChildComponent) {

    val currentValue = MutableLiveData<String?>().apply {
        value = dataModel.value
    }

    override val isFilledRemotely: Boolean = !dataModel.value.isNullOrEmpty()

    private val errorMessages: MediatorLiveData<String?> = MediatorLiveData<String?>()

    override val errorLiveData: MediatorLiveData<String?> get() = errorMessages

    init {
        // With null validations the error is null. A failing validation whose errorMessage is null
        // is passed over, and the next one decides.
        errorMessages.addSource(currentValue) { value: String? ->
            val nonNullValue = value.orEmpty()

            // Message of the first validation that the value fails, if any
            errorMessages.value = dataModel.validations
                ?.firstNotNullOfOrNull { validation ->
                    validation
                        .takeIf { Regex(it.regex).matches(nonNullValue).not() }
                        ?.errorMessage
                }
        }
    }

    override fun putDraft(draftBundle: HashMap<String, Any?>) {
        draftBundle[dataModel.fieldName] = currentValue.value
    }

    /**
     * Delegates to the parent, whose hash already includes currentValue through the appendState
     * override below.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is InputFormComponent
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

    override fun copyWithValue(): InputFormField {
        return dataModel.copy(value = currentValue.value)
    }
}

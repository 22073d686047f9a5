/*
 * Holds the shared state of one form field: its model, title and child flag, plus LiveData for
 * error text, visibility, enabled state, and show and hide events. Subclasses supply the error
 * source, the remote-fill flag, a draft writer and a copy of the model carrying the edited value.
 * Equality, hashing and the debug string all read the LiveData values at call time. Subclasses
 * widen them by overriding appendState and describeProperties, which keeps all three in step.
 */
package io

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.tracking2.Event2 as Event
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import org.apache.commons.lang3.builder.HashCodeBuilder

sealed class FormComponent<DATA_MODEL : DynamicFormField>(
    open val dataModel: DATA_MODEL,
    open val title: String?,
    open val isChildComponent: Boolean
) : BaseFormComponent<DATA_MODEL>() {

    abstract val isFilledRemotely: Boolean
    abstract val errorLiveData: MutableLiveData<String?>

    val visibleLive: MediatorLiveData<Boolean> = MediatorLiveData()
    val enabledLive: MediatorLiveData<Boolean> = MediatorLiveData()
    val showEvents: MediatorLiveData<Event<Unit>> = MediatorLiveData()
    val hideEvents: MediatorLiveData<Event<Unit>> = MediatorLiveData()
    /** Set by the form to empty the field's value (clear form) or its error (scroll). */
    val valueResetEvent = MutableLiveData<Event<Unit>>()
    val errorResetEvent = MutableLiveData<Event<Unit>>()

    open val draftKey: String get() = dataModel.fieldName
    abstract fun copyWithValue(): DATA_MODEL
    abstract fun putDraft(draftBundle: HashMap<String, Any?>)

    /** Writes this component's entries (its draft entries with a value) into a request map. */
    fun addTo(request: HashMap<String, Any>) =
        HashMap<String, Any?>().also { putDraft(it) }.forEach { (key, value) -> if (value != null) request[key] = value }

    fun populate(formData: HashMap<String, Any?>) = putDraft(formData)

    /**
     * True when the error is null or empty, which includes the case where no error has been posted
     * yet.
     */
    val hasNoError: Boolean get() = errorLiveData.value.isNullOrEmpty()

    /**
     * Built from the appendState chain, so a subclass that overrides only appendState still widens
     * the hash.
     */
    override fun hashCode(): Int {
        return appendState().toHashCode()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is FormComponent<*>
                && dataModel == other.dataModel
                && title == other.title
                && isChildComponent == other.isChildComponent
                && isFilledRemotely == other.isFilledRemotely
                && errorLiveData.value == other.errorLiveData.value
                && visibleLive.value == other.visibleLive.value
                && enabledLive.value == other.enabledLive.value)
    }

    /**
     * Final, so every subclass prints the same shape, ClassName@hash(key=value, ...), with its
     * keys supplied by describeProperties.
     */
    final override fun toString(): String {
        val properties = describeProperties()
        val content = properties
            .map { "${it.key}=${it.value}" }
            .joinToString()

        return "${this::class.simpleName}@${hashCode()}($content)"
    }

    protected open fun appendState(): HashCodeBuilder {
        return HashCodeBuilder()
            .append(dataModel)
            .append(title)
            .append(isChildComponent)
            .append(isFilledRemotely)
            .append(errorLiveData.value)
            .append(visibleLive.value)
            .append(enabledLive.value)
    }

    protected open fun describeProperties(): Map<String, String> {
        return mapOf(
            "dataModel" to "$dataModel",
            "title" to "$title",
            "isChildComponent" to "$isChildComponent",
            "hasFilledRemotely" to "$isFilledRemotely",
            "errorMessage" to describe(errorLiveData),
            "isVisible" to describe(visibleLive),
            "isEnabled" to describe(enabledLive)
        )
    }

    /**
     * Prints the holder's type, its hash and its current value, for example
     * MutableLiveData@123(null).
     */
    protected fun <T> describe(liveData: LiveData<T>): String {
        return "${liveData::class.simpleName}@${liveData.hashCode()}(${liveData.value})"
    }
}

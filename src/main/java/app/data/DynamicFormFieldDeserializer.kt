/*
 * Gson deserializer that reads "field_type" into FieldType through the context and then
 * deserializes the whole element as the matching DynamicFormField subclass. Radio and checkbox
 * both map to SelectionFormField, and each other field type has its own class. An element with no
 * field type, or one that cannot be converted, becomes DummyBaseFormField and does not fail the
 * parse.
 */
package app.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import jobs.form.field.FieldType
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DummyBaseFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import java.lang.reflect.Type

class DynamicFormFieldDeserializer : JsonDeserializer<DynamicFormField> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DynamicFormField {
        // Only a null json short-circuits here; a non-null element has to be a JSON object for
        // this call to succeed.
        val jsonObject = json?.asJsonObject
        val baseFormVal: FieldType? = jsonObject?.get("field_type")?.let {
            // Any exception thrown while converting the value is swallowed and becomes null, which
            // selects the dummy class.
            try{
                context.deserialize<FieldType>(it, FieldType::class.java)
            }catch (exc: Exception){
                null
            }
        }

        // This when is used as a value and has no else branch, so it must cover null and every
        // FieldType constant; adding a constant stops compilation until it is mapped here.
        val classVal = when(baseFormVal){
            null->
                DummyBaseFormField::class.java
            FieldType.RADIO, FieldType.CHECKBOX ->
                SelectionFormField::class.java
            FieldType.DATE ->
                DateFormField::class.java
            FieldType.LOCATION ->
                LocationFormField::class.java
            FieldType.INPUT, FieldType.TEXT ->
                InputFormField::class.java
            FieldType.INPUT_SECTION->
                InputSectionFormField::class.java
        }

        // For example, a field whose type converts to FieldType.DATE is read in full as
        // DateFormField.
        return context.deserialize<DynamicFormField>(json, classVal)
    }
}

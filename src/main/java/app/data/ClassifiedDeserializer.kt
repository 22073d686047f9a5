/*
 * Gson deserializer that picks the concrete Classified subtype from the numeric "type" field of
 * the JSON object. It then has the context parse the same element as that subtype. A missing,
 * unknown or unreadable type falls back to BaseClassified.
 */
package app.data

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import lokal.libraries.common.api.datamodels.classifieds.BaseClassified
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.jobs.JobNudgeBanner
import lokal.libraries.common.api.datamodels.jobs.JobReportNudgeBanner
import lokal.libraries.common.api.datamodels.jobs.form.InListProfileForm
import java.lang.reflect.Type

class ClassifiedDeserializer : JsonDeserializer<Classified> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Classified {
        // -1 marks a "type" field that could not be read
        val classifiedType: Int? = json?.let {
            // Any throwable, exception or error, is caught here; it is reported to Crashlytics and
            // turned into -1, which lands in the default branch.
            try{
                it.asJsonObject?.get("type")?.asInt
            }catch(e: Throwable){
                FirebaseCrashlytics.getInstance().recordException(e)
                -1
            }
        }

        // A null json element gives a null type, which also selects BaseClassified; for example,
        // type 1044 selects JobNudgeBanner.
        val classVal = when(classifiedType){
            1046 ->
                InListProfileForm::class.java
            1044 ->
                JobNudgeBanner::class.java
            1045 ->
                JobReportNudgeBanner::class.java
            else -> BaseClassified::class.java
        }

        // The whole element, including its "type" field, is parsed again as the chosen class.
        return context.deserialize(json, classVal)
    }
}

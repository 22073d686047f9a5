package usecase

import app.data.awaitResponse
import app.env.AppContext
import com.google.gson.Gson
import com.google.gson.JsonParser
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.datamodel.CoursesListDataModel
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.PrefUtils
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The job-profile form's calls: the courses of a qualification, the certificates of a course and a course search. */
class JobFormUseCase(private val api: JobFormApiService) {

    /** The locally saved submitted profile (a JSON object) as field name to value; lists stay JSON text. */
    fun parseFormData(savedForm: String): Map<String, String> =
        JsonParser.parseString(savedForm).asJsonObject.entrySet().associate { (key, value) ->
            key to if (value.isJsonPrimitive) value.asString else value.toString()
        }

    suspend fun getCourses(qualificationId: Int?): Resource<CoursesListDataModel> =
        api.getCourses(qualificationId).awaitResponse()

    suspend fun getCertificates(courseId: Int?): Resource<CoursesListDataModel> =
        api.getCertificates(courseId).awaitResponse()

    suspend fun searchCourses(query: String, selectedId: Int?): Resource<List<CoursesList>> =
        api.searchCourses(query, selectedId).awaitResponse().map { it.results.orEmpty().filterNotNull() }

    /** Saves a dynamic form's draftable values (field name to value) as its draft, JSON in preferences. */
    fun submitFormData(formName: String, values: Map<String, Any?>) =
        PrefUtils.putString(AppContext.application, "form_draft_$formName", Gson().toJson(values))

    /** Drops the saved draft of a dynamic form (a form opened with removeDraft). */
    fun trackForm(formName: String) = PrefUtils.remove(AppContext.application, "form_draft_$formName")

    /** The call that sends the form values with latitude/longitude to a location field's extraction url. */
    fun createLocationRequest(url: String, params: Map<String, Any?>): Call<Map<String, SelectionOption>> =
        api.extractLocation(url, params)

    /** Runs it: the options to select, keyed by the draft key of the field they belong to. */
    suspend fun fetchLocationResult(call: Call<Map<String, SelectionOption>>): Resource<Map<String, SelectionOption>?> =
        call.awaitResponse().map { it }
}

interface JobFormApiService {

    @GET("classifieds/v1/courses/")
    fun getCourses(@Query("qualification_id") qualificationId: Int?): Call<CoursesListDataModel>

    @GET("classifieds/v1/certificates/")
    fun getCertificates(@Query("course_id") courseId: Int?): Call<CoursesListDataModel>

    @GET("classifieds/v1/courses/search/")
    fun searchCourses(@Query("q") query: String, @Query("qualification_id") selectedId: Int?): Call<CoursesListDataModel>

    @POST
    fun extractLocation(@Url url: String, @Body params: Map<String, @JvmSuppressWildcards Any?>): Call<Map<String, SelectionOption>>
}

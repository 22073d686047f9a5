package usecase

import app.data.awaitResponse
import com.google.gson.JsonParser
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.datamodel.CoursesListDataModel
import lokal.libraries.common.api.architecture.Resource
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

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
}

interface JobFormApiService {

    @GET("classifieds/v1/courses/")
    fun getCourses(@Query("qualification_id") qualificationId: Int?): Call<CoursesListDataModel>

    @GET("classifieds/v1/certificates/")
    fun getCertificates(@Query("course_id") courseId: Int?): Call<CoursesListDataModel>

    @GET("classifieds/v1/courses/search/")
    fun searchCourses(@Query("q") query: String, @Query("qualification_id") selectedId: Int?): Call<CoursesListDataModel>
}

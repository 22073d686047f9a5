/*
 * Holds a user's job preferences as a payload that Gson serializes, with each property mapped to
 * the JSON key named in its SerializedName annotation. Some keys differ from the Kotlin names,
 * such as userName to "name" and userSelectedSalary to "salary". Every field defaults to null, so
 * callers set only the ones they have.
 */
package belrinex

import com.google.gson.annotations.SerializedName

/**
 * Category, role and locations are lists of integer ids, while the other choices are single ints;
 * updateUser is the only flag.
 */
data class JobPreferenceUserCreatedModel(
    @SerializedName(value = "user")
    val user: Int? = null,
    @SerializedName(value = "job_category")
    val jobCategory: ArrayList<Int>? = null,
    @SerializedName(value = "job_role")
    val jobRole: ArrayList<Int>? = null,
    @SerializedName(value = "job_type")
    val jobType: Int? = null,
    @SerializedName(value = "work_time")
    val workTime: Int? = null,
    @SerializedName(value = "experience")
    val experience: Int? = null,
    @SerializedName(value = "locations")
    val locations: ArrayList<Int>? = null,
    @SerializedName(value = "qualification")
    val qualification: Int? = null,
    @SerializedName(value = "shift_timing")
    val shiftTiming: Int? = null,
    @SerializedName(value = "updateUser")
    val updateUser: Boolean? = null,
    @SerializedName(value = "gender")
    val gender: Int? = null,
    @SerializedName(value = "specialization")
    val specialization: String? = null,
    @SerializedName(value = "name")
    val userName: String? = null,
    @SerializedName(value = "phone_number")
    val phoneNumber: String? = null,
    @SerializedName(value = "past_employer")
    val pastEmployer: String? = null,
    @SerializedName(value = "recent_designation")
    val recentDesignation: String? = null,
    @SerializedName(value = "salary")
    val userSelectedSalary: Int? = null,
)

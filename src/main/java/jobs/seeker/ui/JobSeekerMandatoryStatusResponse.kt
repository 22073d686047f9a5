/*
 * Holds one nullable status string, annotated with the name status and null by default.
 */
package jobs.seeker.ui

import com.google.gson.annotations.SerializedName as c_2

data class JobSeekerMandatoryStatusResponse(

        @c_2("status")
        val status: String? = null
)

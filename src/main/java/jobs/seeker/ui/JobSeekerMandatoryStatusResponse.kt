/*
 * Holds one nullable status string, annotated with the name status and null by default.
 */
package jobs.seeker.ui

import com.google.gson.annotations.SerializedName

data class JobSeekerMandatoryStatusResponse(

        @SerializedName("status")
        val status: String? = null
)

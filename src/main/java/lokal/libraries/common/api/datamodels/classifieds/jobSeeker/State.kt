package lokal.libraries.common.api.datamodels.classifieds.jobSeeker

import com.google.gson.annotations.SerializedName

/**
 * One state a job seeker can pick as a work location; the pickers toggle selected in place.
 */
data class State(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("selected")
    var selected: Boolean?,
)

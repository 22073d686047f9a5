package lokal.feature.jobs.datamodels

import com.google.gson.annotations.SerializedName

/** Whether the advertiser should be shown the CSAT form now, and the form's URL. */
data class AdvertiserCsatResponse(
    @SerializedName("is_eligible")
    val isEligible: Boolean? = null,
    @SerializedName("url")
    val url: String? = null
)

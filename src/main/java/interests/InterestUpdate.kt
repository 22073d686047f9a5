package interests

import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.user.UserInterestOption

/**
 * The user-interest options of one section, as the interests API returns them and as the section
 * list receives them for a partial rebind.
 */
data class InterestUpdate(
    @SerializedName("options")
    val options: List<UserInterestOption>? = null
)

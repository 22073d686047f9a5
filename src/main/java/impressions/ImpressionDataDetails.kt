/*
 * Gson model of an impression count and its updated_on string; fields missing from the JSON stay
 * null.
 */
package impressions

import com.google.gson.annotations.SerializedName

data class ImpressionDataDetails(@SerializedName("count") private val count: Int?,
                                 @SerializedName("updated_on") private val updatedOn: String?)

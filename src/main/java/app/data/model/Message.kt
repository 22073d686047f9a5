/*
 * Gson model for a title and body text pair.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null
)

package lokal.libraries.common.api.datamodels.posts

import com.google.gson.annotations.SerializedName

/**
 * One page of posts as the posts API returns it.
 */
data class PostData(
    @SerializedName("results")
    val results: List<Post> = ArrayList()
)

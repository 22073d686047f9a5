package app.cards

import lokal.libraries.common.api.datamodels.posts.Post

/** Card type label sent with post analytics: the post's type id, as the other card events send it. */
object CardTypes {
    fun getCardTypeForPostType(post: Post): String = post.type.toString()
}

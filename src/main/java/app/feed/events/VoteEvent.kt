/*
 * Defines the vote clicks on a post as a sealed FeedEvent family of two classes. Each class is
 * created only through its companion create factory, because the constructor is protected. Their
 * fields are private-set and assigned inside create, and equality, hashing and toString are
 * written by hand over those fields.
 */
package app.feed.events

import lokal.libraries.common.api.datamodels.posts.Post

sealed class VoteEvent : FeedEvent() {


    /**
     * The isLike flag tells the vote direction apart within this one class, and it is part of
     * equality.
     */
    class OnClickLikeVote protected constructor() : VoteEvent() {

        var position: Int = 0
            private set

        var post: Post? = null
            private set

        var isLike: Boolean = false
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnClickLikeVote) return false
            if (position != other.position) return false
            if (post != other.post) return false
            return isLike == other.isLike
        }

        override fun hashCode(): Int {
            // Combines the fields as a data class would: position 2, a post hash of 10 and isLike
            // true give (2*31+10)*31+1 = 2233, and a null post counts as 0.
            val result = (position.hashCode() * 31 + (post?.hashCode() ?: 0)) * 31
            return result + (if (isLike) 1 else 0)
        }

        override fun toString(): String {
            return "OnClickLike(position=$position, post=$post, isLike=$isLike)"
        }


        companion object {

            @JvmStatic
            fun create(position: Int, post: Post, isLike: Boolean): OnClickLikeVote {
                return OnClickLikeVote().apply {
                    this.position = position
                    this.post = post
                    this.isLike = isLike
                }
            }
        }
    }

    /**
     * Carries no flag, so equality and hashing cover only position and post.
     */
    class OnClickDisLikeVote protected constructor() : VoteEvent() {

        var position: Int = 0
            private set

        var post: Post? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnClickDisLikeVote) return false
            if (position != other.position) return false
            if (post != other.post) return false
            return true
        }

        override fun hashCode(): Int {
            return position.hashCode() * 31 + (post?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "OnClickDisLike(position=$position, post=$post)"
        }

        companion object {

            @JvmStatic
            fun create(position: Int, post: Post): OnClickDisLikeVote {
                return OnClickDisLikeVote().apply {
                    this.position = position
                    this.post = post
                }
            }
        }
    }
}

/*
 * Defines the post interactions a feed emits as FeedEvent subtypes, each carrying the adapter
 * position or index plus the Post, view or URL that the handler needs. Most are data classes with
 * generated equality. OnClickUser and ReadLessClicked instead hide their constructors behind
 * create factories and hand-write equals, hashCode and toString. Their fields are assigned inside
 * create and are read-only to outside code. Because the base is sealed, a when over PostAction can
 * cover every case without an else branch.
 */
package app.feed.events

import android.view.View
import app.models.FeedItem
import lokal.libraries.common.api.datamodels.posts.Image
import lokal.libraries.common.api.datamodels.posts.Post

sealed class PostAction : FeedEvent() {

    data class OnClickBack(val post: Post?) : PostAction()

    /**
     * Built only through create, which takes a non-null Post, and equality compares position and
     * post.
     */
    class OnClickUser protected constructor() : PostAction() {

        var position: Int = 0
            private set

        var post: Post? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnClickUser) return false
            if (position != other.position) return false
            if (post != other.post) return false
            return true
        }

        override fun hashCode(): Int {
            // The !! relies on post having been set by create; position 3 with a post hash of 5
            // gives 3*31+5 = 98.
            return position.hashCode() * 31 + post!!.hashCode()
        }

        override fun toString(): String {
            return "OnClickUser(position=$position, post=$post)"
        }

        companion object {
            @JvmStatic
            fun create(
                position: Int, post: Post
            ): OnClickUser {
                return OnClickUser().apply {
                    this.position = position
                    this.post = post
                }
            }
        }

    }

    /**
     * Like OnClickUser, but create accepts a null post, and isBackPressed also takes part in
     * equals, hashCode and toString.
     */
    class ReadLessClicked protected constructor() : PostAction() {

        var index: Int = 0
            private set

        var post: Post? = null
            private set

        var isBackPressed = false
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReadLessClicked) return false
            if (index != other.index) return false
            if (post != other.post) return false
            return isBackPressed == other.isBackPressed
        }

        override fun hashCode(): Int {
            // A null post, which create accepts, hashes as 0 so hashing stays consistent with
            // equals and toString.
            return (index.hashCode() * 31 + (post?.hashCode() ?: 0)) * 31 + (if (isBackPressed) 1 else 0)
        }

        override fun toString(): String {
            return "ReadLessClicked(index=$index, post=$post, isBackPressed=$isBackPressed)"
        }

        companion object {

            @JvmStatic
            fun create(
                index: Int, post: Post?,
                isBackPressed: Boolean
            ): ReadLessClicked {
                return ReadLessClicked().apply {
                    this.index = index
                    this.post = post
                    this.isBackPressed = isBackPressed
                }
            }

        }
    }

    data class OnClickOpenComments(val position: Int, val post: Post, val commentBtnType: Int) :
        PostAction()

    data class OnClickLike(val position: Int, val post: Post) : PostAction()

    data class OnClickDisLike(val position: Int, val post: Post) : PostAction()

    /**
     * Generated equality and hashing include rootView and both share flags, not just position and
     * post.
     */
    data class OnClickShare(
        val position: Int,
        val rootView: View,
        val post: Post,
        val isMessaging: Boolean,
        val shareType: Int,
    ) : PostAction()

    data class OnClickTag(val position: Int, val tagPosition: Int, val adListableWithTags: FeedItem) : PostAction()

    data class OnSensitiveContentSeeButtonClick(val position: Int, val post: Post) : PostAction()

    data class ReadMoreClicked(val index: Int, val post: Post) : PostAction()

    /**
     * urlList is compared with List equality, so the images must match in the same order for two
     * events to be equal.
     */
    data class OnClickArticleThumbImage(
        val urlList: List<Image>,
        val itemPosition: Int,
        val post: Post?,
    ) : PostAction()

    data class OnClickUrl(val url: String) : PostAction()

    data class OnClickPhoneNum(val phoneUrl: String) : PostAction()

    data class OnClickFeedback(val position: Int, val post: Post, val view: View) : PostAction()

}

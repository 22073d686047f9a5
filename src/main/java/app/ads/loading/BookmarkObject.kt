/*
 * Carries one flag that tells whether an item is bookmarked.
 */
package app.ads.loading

data class BookmarkObject(
    val isBookmarked: Boolean
)

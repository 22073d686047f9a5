/*
 * Marks, drops or keeps posts depending on whether their ids appear in a list of read records.
 * filterReadPosts changes and re-sorts the given list in place and returns that same list. The
 * other two functions build new lists and leave their inputs unchanged.
 */
package app.navigation

import logging.DebugLogger
import app.notification2.PostViewEvent as ReadRecord
import lokal.libraries.common.api.datamodels.posts.Post

object PostReadFilter {
    // Compare posts: unread first, read last
    private val ReadOrderComparator =
        Comparator<Post> { item1, item2 -> item1.isRead.booleanToInt() - item2.isRead.booleanToInt() }

    fun filterReadPosts(
        actualList: MutableList<Post>,
        readList: List<ReadRecord>
    ): MutableList<Post> {
        // Extract IDs of posts that the user has read.
        val idList = readList.map { it.postId }.toSet()
        for (i in actualList.indices) {
            actualList[i].setIsRead(idList.contains(actualList[i].id))
            DebugLogger.log("Filtered List : " + actualList[i].id)
        }
        // sortWith is stable, so posts keep their relative order inside each group; for example,
        // [A read, B, C read] becomes [B, A, C].
        actualList.sortWith(ReadOrderComparator)
        return actualList
    }


    fun excludeReadPosts(readList: List<ReadRecord>, recommendedReadList: List<Post>): List<Post> {
        val resultList = mutableListOf<Post>()
        // Ids stay in a List, so each contains check scans every read record, and duplicate posts
        // are all kept.
        val idList = readList.map { it.postId }
        for (x in recommendedReadList) {
            if (!idList.contains(x.id)) {
                resultList.add(x)
            }
        }
        return resultList
    }
    fun includeReadPosts(readList: List<ReadRecord?>, recommendedReadList: List<Post>?): List<Post> {
        val resultList = mutableListOf<Post>()
        // Null records map to null ids, and a null recommended list gives an empty result.
        val idList = readList.map { it?.postId }
        recommendedReadList?.forEach { post ->
            if (idList.contains(post.id)) {
                resultList.add(post)
            }
        }
        return resultList
    }


    private fun Boolean.booleanToInt() = if (this) 1 else 0
}

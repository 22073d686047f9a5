/*
 * Each call returns the transformed string form of a fixed-argument call.
 */
package get.lokal.localnews.aaa_new.viewmodel

import ik.n
import util.StringTransformer

internal object FeedCategoryIds : () -> String {
    override fun invoke(): String {
        return StringTransformer.transform(n(2, 1, 5, 35, 8, 38).toString())
    }
}

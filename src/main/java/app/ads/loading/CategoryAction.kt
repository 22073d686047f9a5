/*
 * Action and payload for a category; the empty constructor stores the string "null" in both text
 * fields.
 */
package app.ads.loading

class CategoryAction(val action: String?, val data: Any?, private val categoryName: String?) {
    constructor()
            : this("null", null, "null")
}

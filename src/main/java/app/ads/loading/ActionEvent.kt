/*
 * Position-tagged action with a payload; the empty constructor stores the text "null", not null.
 */
package app.ads.loading

class ActionEvent constructor(
    val position: Int,
    val action: String?,
    val data: Any?
) {
    constructor()
            : this(0, "null", null)
}

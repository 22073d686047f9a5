/*
 * Defines three constants, APPLY_WITHOUT_LINK, APPLY_VIA_CALL and APPLY_VIA_LINK, carrying no
 * data.
 */
package app.inject

enum class ActionType {
    APPLY_WITHOUT_LINK, APPLY_VIA_CALL, APPLY_VIA_LINK
}

package renderstyle

/** How a selection field of a form is drawn: as a field, chips, chips on cards or a vertical list. */
enum class RenderStyle {
    FIELD,
    CHIPS,
    CARD_CHIPS,
    VERTICAL_LIST
}

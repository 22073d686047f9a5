package sorting

/** Order of a posts request; its ordinal is what is sent. */
enum class SortOrder { DEFAULT }

/*
 * Treats both a null value and -1 as an unset integer.
 */
package app.inject

internal val IS_UNSET_INT = { value: Int? -> value == null || value == -1 }

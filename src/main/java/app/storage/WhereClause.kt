/*
 * Pairs a selection string with its arguments, and either may be null.
 */
package app.storage

class WhereClause(val selection: String?, val selectionArgs: Array<String>?)

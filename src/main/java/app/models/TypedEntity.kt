/*
 * Contract for models identified by an integer id and an integer type.
 */
package app.models

interface TypedEntity {
    val id: Int
    val type: Int
}

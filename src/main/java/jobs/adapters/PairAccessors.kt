/*
 * Gives the two parts of a string pair the names title and thumbnail.
 */
package jobs.adapters

val Pair<String, String>.thumbnail: String?
    get() = second

val Pair<String, String>.title: String
    get() = first

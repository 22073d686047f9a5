/*
 * Holds the fixed URL prefix string for shared posts.
 */
package unnamed

val shareUrlPrefix = "jobsapp://app.example/share/posts/"

/*
 * Stand-in for the MoEngage in-app SDK (not served here): how an in-app was closed.
 */
package types

enum class DismissType { DISMISS }

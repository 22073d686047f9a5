/* Stand-in for the Firebase entry object that Firebase's Kotlin extensions hang from. */
package com.google.firebase

object Firebase

/* Stand-in for the Firebase Performance Kotlin extension `Firebase.performance`. */
package com.google.firebase.perf

import com.google.firebase.Firebase

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()

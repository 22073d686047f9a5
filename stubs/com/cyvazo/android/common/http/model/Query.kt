/*
 * Stand-in for the Cyvazo session-replay SDK (not served here): one query parameter of its HTTP requests.
 */
package com.cyvazo.android.common.http.model

data class Query(val name: String, val value: String)

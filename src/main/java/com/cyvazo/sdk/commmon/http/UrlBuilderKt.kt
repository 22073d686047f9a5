/*
 * Appends each query to the string as URL-encoded name=value pairs and parses the result as a URL;
 * base "base" with queries a=1 and b=2 builds the text "base?a=1&b=2" before parsing.
 */
package com.cyvazo.sdk.commmon.http

import com.cyvazo.android.common.http.model.Query
import java.net.URL
import java.net.URLEncoder

internal fun String.buildUrlWithQueries(queries: List<Query>): URL {
    return buildString {
        append(this@buildUrlWithQueries)

        if (queries.isNotEmpty()) {
            // append '?' if at least 1 exists
            append('?')
        }

        queries.forEachIndexed { index, query ->
            append(URLEncoder.encode(query.name))
            append('=')
            append(URLEncoder.encode(query.value))

            if (index != queries.lastIndex) {
                // we will append another value, put '&'
                append('&')
            }
        }
    }.let(::URL)
}

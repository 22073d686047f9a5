/*
 * A Gson token that captures List<String>, so the element type survives erasure at runtime.
 */
package deeplink

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()

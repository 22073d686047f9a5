/*
 * A Gson token for List<String>, with the same shape as StringListTypeToken but internal.
 */
package deeplink

import com.google.gson.reflect.TypeToken

internal class LocaleListTypeToken : TypeToken<List<String>>()

/*
 * Counters kept in the default shared preferences.
 */
package helpers

import android.content.Context
import lokal.libraries.common.utils.PrefUtils

/** Adds one to the count stored under [key]; a count never stored starts at zero. */
fun Context.incrementPrefCount(key: String) = PrefUtils.putInt(this, key, PrefUtils.getIntOrDefault(this, key, 0) + 1)

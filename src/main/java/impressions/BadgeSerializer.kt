/*
 * Turns a Badge into a JSON string using one reused Gson instance.
 */
package impressions

import com.google.gson.Gson
import lokal.libraries.common.api.datamodels.posts.Badge

class BadgeSerializer {

  private val gson = Gson()

  fun toJson(badge: Badge): String {
    return gson.toJson(badge)
  }
}

/*
 * Supplies the IO dispatcher as primary and immediate main dispatcher as secondary.
 */
package app.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object ClientProvider {
  fun getPrimary():CoroutineDispatcher{
    return Dispatchers.IO

  }
  fun getSecondary():CoroutineDispatcher{
    return Dispatchers.Main.immediate
  }
}

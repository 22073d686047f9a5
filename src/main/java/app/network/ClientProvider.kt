package app.network

import jn.CoroutineDispatcher
import jn.Dispatchers

/**
 * Holds no state; each getter returns the dispatcher from the call.
 */
object ClientProvider {
  fun getPrimary():CoroutineDispatcher{
    return Dispatchers.b()

  }
  fun getSecondary():CoroutineDispatcher{
    return Dispatchers.c().H0()
  }
}

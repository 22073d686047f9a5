/*
 * Callback that receives a single Payload once a result is available.
 */
package app.callback

import app.model.Payload

interface ResultListener {
    fun onResult(payload: Payload)
}

/*
 * Holds process-wide preference fetch status and a count, starting unfetched at zero.
 */
package app.jobseeker

import app.analytics4.SeekerPreferenceStatus

object SeekerPreferenceManager {

    var fetchStatus: SeekerPreferenceStatus = SeekerPreferenceStatus.NOT_FETCHED_YET
    var count: Int = 0
}

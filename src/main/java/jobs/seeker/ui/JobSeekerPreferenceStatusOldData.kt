/*
 * Keeps a preference status as an ordinal of SeekerPreferenceStatus, defaulting to
 * NOT_FETCHED_YET, plus a page number defaulting to -1.
 */
package jobs.seeker.ui

import app.analytics4.SeekerPreferenceStatus
import com.google.gson.annotations.SerializedName

data class JobSeekerPreferenceStatusOldData(@SerializedName("status") var status: Int = SeekerPreferenceStatus.NOT_FETCHED_YET.ordinal,
                                            @SerializedName("go_to_page") var formPageNumber: Int = -1)

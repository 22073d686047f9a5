/*
 * Wraps only the call status of a profile stats resource in a new MutableLiveData, so a switchMap
 * can give observers the status apart from the stats data.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobProfileStats
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource

object ProfileStatusMapper : (Resource<JobProfileStats>) -> LiveData<ApiCallStatus> {
    override fun invoke(resource: Resource<JobProfileStats>): LiveData<ApiCallStatus> =
        MutableLiveData(resource.status)
}

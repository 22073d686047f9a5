/*
 * Wraps the data of a profile stats resource in a new MutableLiveData, so a switchMap can expose
 * the stats apart from the resource status.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.JobProfileSectionData.JobProfileStats
import lokal.libraries.common.api.architecture.Resource

object ProfileStatsMapper : (Resource<JobProfileStats>) -> LiveData<JobProfileStats> {
    override fun invoke(resource: Resource<JobProfileStats>): LiveData<JobProfileStats> =
        MutableLiveData(resource.data)
}

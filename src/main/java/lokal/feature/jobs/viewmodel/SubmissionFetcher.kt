/*
 * Asks the view model's repository for one job's submission data and returns its Resource
 * unchanged, on the caller's dispatcher.
 */
package lokal.feature.jobs.viewmodel

import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.submission.Submission

class SubmissionFetcher(
    private val model: AdvertiserJobDetailsViewModel,
    private val jobId: Int
) {
    suspend fun fetch(): Resource<Submission> {
        return model.advertiserJobDetailsRepository.getSubmissionData(jobId)
    }
}

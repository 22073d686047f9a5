/*
 * Exposes job actions (button-click reporting, bookmarking and refresh) by passing each call
 * straight to the injected JobActionRepository, with no logic of its own.
 */
package jobs

import lokal.libraries.common.api.architecture.Resource
import repository.JobActionRepository
import javax.inject.Inject

class JobUseCase @Inject constructor(private val repository: JobActionRepository) {

  suspend fun reportButtonClick(jobId: Int, buttonId: Int): Resource<Unit> =
          repository.reportButtonClick(jobId, buttonId)

  suspend fun setBookmark(jobId: Int, isBookmarked: Boolean): Resource<Unit> =
      repository.setBookmark(jobId, isBookmarked)

  /**
   * Unlike the other two calls, this returns no Resource, so the caller gets no status wrapper
   * back.
   */
  suspend fun refresh() {
    repository.refresh()
  }
}

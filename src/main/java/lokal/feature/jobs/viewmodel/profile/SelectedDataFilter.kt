/*
 * Accumulates the selected roles from each successful role Resource into one LiveData list,
 * deduplicated by id; the list never shrinks.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.MutableLiveData
import lokal.feature.jobs.datamodels.jobSeeker.jobrole.JobSeekerRole
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.architecture.Resource

/** Filters resource data to selected roles and merges it into the running list. */
        internal class SelectedDataFilter(
                private val liveData: MutableLiveData<List<JobSeekerRole>>
        ) : (Resource<List<JobSeekerRole>>) -> Unit {
                override fun invoke(result: Resource<List<JobSeekerRole>>) {
                        filterResults(result)
                }

                /** Filters resource data to selected roles and merges it into the running list. */
                private fun filterResults(result: Resource<List<JobSeekerRole>>) {
                        // Any status other than SUCCESS leaves the list untouched.
                        if (result.status != ApiCallStatus.SUCCESS) return
                        // A null isSelected counts as unselected, and null data yields an empty
                        // list.
                        val currentList =
                                (result.data?.filter { it.isSelected == true }
                                        ?: emptyList())
                        val oldList = liveData.value
                        if (oldList != null) {
                                // distinctBy keeps the first role per id, so existing entries win:
                                // ids [1,2] plus [2,3] give [1,2,3] with the old 2. Setting value
                                // must happen on the main thread.
                                liveData.value = (oldList + currentList).distinctBy { it.id }
                        } else {
                                liveData.value = currentList
                        }
                }
        }

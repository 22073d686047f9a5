/*
 * Provides LiveData streams for a job's applicants and for a single classified. Both methods check
 * connectivity with NetworkUtils first and, when offline, return a MutableLiveData that already
 * holds Resource.noInternet(). Otherwise they build an anonymous NetworkBoundResource whose
 * createCall returns the matching jobApi LiveData, and return its asLiveData().
 */
package app.jobs.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.media.NetworkUtils
import lokal.feature.jobs.datamodels.ApplicantsData
import lokal.libraries.common.api.architecture.ApiResponse
import lokal.libraries.common.api.architecture.AppExecutors
import lokal.libraries.common.api.architecture.NetworkBoundResource
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.api.datamodels.classifieds.Classified
import app.jobs3.ApiHolder
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class JobDetailsRepository @Inject constructor(
    @ApplicationContext private val application: Context,
    private val appExecutors: AppExecutors,
    private val jobApiClientCreator: ApiHolder
) {

    /**
     * pageNumber is passed unchanged to getJobApplicantsList, unlike the advertiser repository,
     * which always asks for page 1.
     */
    fun observeJobApplicants(jobId: Int, pageNumber: Int): MutableLiveData<Resource<ApplicantsData>> {
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<ApplicantsData>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<ApplicantsData>> {
                return jobApiClientCreator.jobApi
                    .getJobApplicantsList(jobId, pageNumber)
            }
        }.asLiveData()
    }

    /**
     * A new NetworkBoundResource is built on every call, and nothing is cached in this repository.
     */
    fun observeClassified(classifiedId: Int): MutableLiveData<Resource<Classified>> {
        if (!NetworkUtils.isNetworkConnected(application)) {
            return MutableLiveData(Resource.noInternet())
        }

        return object : NetworkBoundResource<Classified>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<Classified>> {
                return jobApiClientCreator.jobApi
                    .getClassified(classifiedId)
            }
        }.asLiveData()
    }
}

/*
 * Handles a job seeker's profile records, assets, documents and resume upload. Record, asset and
 * document calls first check connectivity and return noInternet when offline. Otherwise they wrap
 * the job API call in safeApiCall. Assets are saved under the lokal_id read from shared
 * preferences. Document upload either updates an existing document or creates a new one, depending
 * on acknowledgement. The resume upload skips the connectivity check and instead rejects a missing
 * file or URL before sending to the presigned URL.
 */
package app.jobs.repository

import android.content.Context

import helpers.safeApiCall

import java.io.File

import app.jobs3.ApiHolder
import app.jobs3.JobsSharedPrefHelper as SharedPrefHelper

import lokal.feature.jobs.api.UploadFileToS3Interface
import lokal.feature.jobs.datamodels.jobSeeker.profile.AssetAndDocumentItem
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerAssetsUploadModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerDocumentsResponseModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerUploadDocumentModel
import lokal.libraries.common.api.architecture.Resource

import okhttp3.ResponseBody

import app.net.RequestBodyFactory

import app.media.NetworkUtils
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class SeekerRepository @Inject constructor(
    @ApplicationContext private var context: Context,
    private val jobApiClientCreator: ApiHolder,
    private val sharedPrefHelper: SharedPrefHelper,
    private val uploadFileToS3Interface: UploadFileToS3Interface

) {

    suspend fun fetchSeekerRecords(): Resource<List<AssetAndDocumentItem>> {
        return if (NetworkUtils.isNetworkConnected(context)) safeApiCall(
            jobApiClientCreator.jobApi.getJobSeekerRecords()
        ) else Resource.noInternet()
    }

    /**
     * A missing lokal_id preference sends an empty string as the id.
     */
    suspend fun saveSeekerAssets2(seekerAssets: SeekerAssetsUploadModel): Resource<Unit> {
        return if (NetworkUtils.isNetworkConnected(context)) safeApiCall(
            jobApiClientCreator.jobApi
                .saveSeekerAssets(
                    sharedPrefHelper.getString("lokal_id") ?: "", seekerAssets
                )
        ) else Resource.noInternet()
    }

    suspend fun uploadSeekerDocument(documentModel: SeekerUploadDocumentModel): Resource<SeekerDocumentsResponseModel> {
        if (NetworkUtils.isNetworkConnected(context).not()) return Resource.noInternet()
        // Only an explicit true updates by docId; false or null creates a new upload.
        return if (documentModel.isAcknowledged == true)
            safeApiCall(
                jobApiClientCreator.jobApi.updateSeekerDocuments(
                    documentModel.docId, documentModel
                )
            )
        else
            safeApiCall(
                jobApiClientCreator.jobApi.uploadSeekerDocuments(
                    documentModel
                )
            )
    }

    suspend fun uploadResumeToS3(pdfFile: File?, preSignedUrl: String?): Resource<ResponseBody> {
        // A null file, null URL or empty URL returns an error without making any request.
        if (pdfFile == null || preSignedUrl.isNullOrEmpty()) {
            return Resource.error("File or S3 SignedUrl is null", null)
        }
        // The PDF is sent as a multipart part named "file".
        val resumeFile = RequestBodyFactory.createFilePart("file", pdfFile)
        return safeApiCall(uploadFileToS3Interface.uploadResumeFileToS3(preSignedUrl, resumeFile))
    }
}

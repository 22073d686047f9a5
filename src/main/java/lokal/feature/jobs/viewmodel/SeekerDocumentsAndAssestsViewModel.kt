/*
 * Drives a job seeker's documents-and-assets screen by turning method calls into LiveData signals.
 * Each request method writes to a private trigger. switchMap then starts a fresh liveData block
 * that runs the repository call on the injected IO dispatcher and emits its Resource, and a newer
 * trigger value drops the earlier block. Selection state, meaning asset ids, the chosen index and
 * the chosen option, is held here. Triggers are written through value, so callers must be on the
 * main thread.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import jobs.seeker.usecase.SeekerDocumentsRepository
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.jobSeeker.profile.AssetAndDocumentItem
import lokal.feature.jobs.datamodels.jobSeeker.profile.Option
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerAssetsUploadModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerDocumentsResponseModel
import lokal.feature.jobs.datamodels.jobSeeker.profile.SeekerUploadDocumentModel
import lokal.libraries.common.api.architecture.Resource
import okhttp3.ResponseBody
import javax.inject.Inject

class SeekerDocumentsAndAssestsViewModel @Inject constructor(
    internal val useCase: SeekerDocumentsRepository,
    internal val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Ids of the chosen assets. Null entries are allowed, and adding the same id twice keeps only
     * one.
     */
    var selectedAssetIds: MutableSet<Int?> = mutableSetOf()
        private set

    /**
     * Keeps the caller's own set instance, so later addSelectedAssetId calls also change that
     * caller's set.
     */
    fun setSelectedAssetIds(list: MutableSet<Int?>) {
        selectedAssetIds = list
    }

    /**
     * Observers do not see this value until postSelectedIndex copies it into
     * selectedIndexLiveData.
     */
    private var selectedIndex: Int? = null
    private val documentsTrigger = MutableLiveData<Unit>()
    private val uploadDocumentTrigger = MutableLiveData<SeekerUploadDocumentModel?>()
    private val assetsUploadTrigger = MutableLiveData<SeekerAssetsUploadModel>()
    val uploadDocumentSuccess = MutableLiveData<Unit>()
    val selectedOption = MutableLiveData<Option?>()
    val refreshTrigger = MutableLiveData<Unit>()
    val selectedIndexLiveData = MutableLiveData<Int?>()
    val enabledState = MutableLiveData<Boolean?>()
    val resetTrigger = MutableLiveData<Unit>()

    fun refresh(){
        refreshTrigger.value = Unit
    }
    fun postSelectedIndex() {
        selectedIndexLiveData.value = selectedIndex
    }

    fun addSelectedAssetId(id: Int?){
        selectedAssetIds.add(id)
    }

    /**
     * Nothing is fetched until fetchDocumentsAndAssets sets the trigger while this LiveData is
     * observed. Every later call fetches again, even though the value is always Unit.
     */
    val documentsAndAssetsResponse: LiveData<Resource<List<AssetAndDocumentItem>>?> =
        documentsTrigger.switchMap {
            liveData {
                emit(
                    withContext(ioDispatcher) {
                        useCase.getSeekerDocumentsAndAssestsService()
                    }
                )
            }
        }

    val uploadDocumentsResponse: LiveData<Resource<SeekerDocumentsResponseModel>?> =
        uploadDocumentTrigger.switchMap {
            liveData {
                // UploadDocumentFetch is the withContext block. A null model emits null instead of
                // calling the repository.
                emit(withContext(ioDispatcher, UploadDocumentFetch(it, this@SeekerDocumentsAndAssestsViewModel)))
            }
        }

    val seekerAssetsUploadResponse: LiveData<Resource<Unit>?> =
        assetsUploadTrigger.switchMap {
            liveData {
                emit(withContext(ioDispatcher) {
                    // A null trigger value emits null rather than a Resource.
                    it?.let { it1 ->
                        useCase.saveSeekerAssets(
                            it1
                        )
                    }
                })
            }
        }

    fun fetchDocumentsAndAssets() {
        documentsTrigger.value = Unit
    }

    fun reset() {
        resetTrigger.value = Unit
    }

    fun selectOption(option: Option?) {
        selectedOption.value = option
    }

    fun submitAssets() {
        // Sends a list copy of the ids, so changing the set after this call does not alter the
        // request already queued.
        assetsUploadTrigger.value = SeekerAssetsUploadModel(selectedAssetIds.toList())
    }

    fun setSelectedIndex(selectedIndex: Int?) {
        this.selectedIndex = selectedIndex
    }

    fun uploadDocument(model: SeekerUploadDocumentModel?) {
        uploadDocumentTrigger.value = model
    }

    // Emits a loading state, then runs the upload on the IO dispatcher.
    fun uploadFileToS3(file: File, preSignedUrl: String): LiveData<Resource<ResponseBody>> =
        liveData {
            emit(Resource.loading(null))
            // The liveData scope itself is handed to fileUploadFlow. Each call builds a new
            // LiveData that does not depend on any of the triggers above.
            withContext(ioDispatcher) { fileUploadFlow(this@liveData, file, preSignedUrl) }
        }
}

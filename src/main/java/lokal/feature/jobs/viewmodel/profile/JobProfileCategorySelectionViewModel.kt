/*
 * Manages the job category and role selection screen of a seeker profile. A search query loads
 * category data, and selection and submit logic both read the latest loaded value of categoryData.
 * Each role ui model keeps its own selection in its isSelected LiveData; getSelectedRoles gathers
 * these across categories, and toggleRole caps how many distinct categories may be selected.
 * Submit builds a form from the current selection and sends it through the profile use case.
 */
package lokal.feature.jobs.viewmodel.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import app.tracking2.Event2

import jobs.seeker.ui.SeekerProfileJobCategoryUiModel
import jobs.seeker.ui.JobRoleUiModel as RoleUiModel

import jobs.seeker.usecase.JobCategoryUseCase

import usecase.JobProfileUseCase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import lokal.feature.jobs.datamodels.jobSeeker.JobRoleSearchItemModel
import lokal.libraries.common.api.architecture.Resource
import javax.inject.Inject

class JobProfileCategorySelectionViewModel @Inject constructor(
    private val useCase: JobCategoryUseCase,
    private val profileUseCase: JobProfileUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val searchQuery: MutableLiveData<String> = MutableLiveData()
    /**
     * distinctUntilChanged skips a refetch when the same query is posted twice, and switchMap
     * drops the previous query's block so only the newest query's results reach observers; a
     * loading resource is emitted before each fetch.
     */
    val categoryData: LiveData<Resource<SeekerProfileJobCategoryUiModel>> = searchQuery.distinctUntilChanged().switchMap {
        liveData {
            withContext(ioDispatcher) {
                emit(Resource.loading(null))
                val resp = useCase.getSeekerProfileJobCategoryData(it)
                emit(resp)
            }
        }
    }

    val selectedCategoryId = MutableLiveData<Int?>(null)
    val selectedCategoryEvent = MutableLiveData<Event2<Int>>()

    private val submitTrigger = MutableLiveData<Unit>()
    /**
     * Emits nothing when category data has not loaded or no role is selected, so submit is then
     * silent; category ids are deduplicated, while each selected role lands in exactly one of the
     * primary or secondary lists.
     */
    val submitResult = submitTrigger.switchMap {
        liveData {
            withContext(ioDispatcher) {
                val data = categoryData.value?.data ?: return@withContext
                val selectedRoles = getSelectedRoles()
                if (selectedRoles.isEmpty()) return@withContext
                // Form field names come from the profile category; values are category ids and role ids
                val params = hashMapOf<String, Any>(
                    data.dataModel.categoryFieldName to selectedRoles.map { it.dataModel.jobCategoryId }.toSet().toList(),
                    data.dataModel.primaryRoleFieldName to selectedRoles.filter { it.isPrimary }.map { it.dataModel.id },
                    data.dataModel.secondaryRoleFileName to selectedRoles.filter { it.isPrimary.not() }.map { it.dataModel.id },
                )
                val resp = profileUseCase.submitFormV2(params, true)
                emit(resp)
            }
        }
    }

    val errorMessage = MutableLiveData<Event2<String?>>()

    fun search(query: String) {
        searchQuery.postValue(query)
    }

    /**
     * Does nothing if data is not loaded or the role's category is not among the loaded
     * categories.
     */
    fun selectRole(role: JobRoleSearchItemModel) {
        val data = categoryData.value?.data ?: return
        val jobCategory = data.categories
            .firstOrNull { it.dataModel.id == role.jobCategoryId }
            ?: return

        // Toggle the existing role, or add it to the category as a new ui model
        jobCategory.roles.value
            ?.firstOrNull { it.dataModel.id == role.id }
            ?.let {
                // The current selection is passed in, so a selected role is deselected and an
                // unselected one is put through the category limit check.
                toggleRole(it, it.isSelected.value == true)
            } ?: kotlin.run {
            // A role from search that the category does not hold yet is built unselected and then
            // toggled, so the limit check applies to it too.
            val roleModel = useCase.getRoleUiModel(role, false)
            toggleRole(roleModel, false)
            // Reassigning the list notifies observers; the new model is appended even when the
            // limit refused its selection, leaving it shown unselected.
            jobCategory.roles.value =
                (jobCategory.roles.value ?: emptyList()) + roleModel
        }

        // Set whether or not the toggle succeeded.
        selectedCategoryId.value = role.jobCategoryId
        selectedCategoryEvent.value = Event2(role.jobCategoryId)
    }

    fun submit() {
        submitTrigger.value = Unit
    }

    fun getSelectedRoles(): Set<RoleUiModel> {
        val data = categoryData.value?.data ?: return emptySet()
        val models = HashSet<RoleUiModel>()
        for (category in data.categories) {
            val roles = category.roles.value ?: continue
            val selectedRoles = roles.filter {
                it.isSelected.value == true
            }
            models.addAll(selectedRoles)
        }
        return models
    }

    /**
     * isSelected is the role's current state, not the target. Deselecting skips the limit check
     * and leaves errorMessage unchanged.
     */
    fun toggleRole(
        roleUiModel: RoleUiModel,
        isSelected: Boolean,
    ) {
        if (isSelected) {
            roleUiModel.isSelected.value = false
        } else {
            val selectedRoles = getSelectedRoles()
            val selectedJobCategories = selectedRoles.map { it.dataModel.jobCategoryId }.toSet()
            val isSameCategory =
                selectedJobCategories.contains(roleUiModel.dataModel.jobCategoryId)
            // A role from a new category is refused once the category limit is reached
            val error = if (!isSameCategory) {
                val max = categoryData.value?.data?.dataModel?.maxSelectionRequired
                // Example: with max.count 2 and roles selected in categories 3 and 5, a role from
                // category 7 gives size 2 >= 2 and is refused, while another role from category 3
                // is allowed.
                if (max != null && selectedJobCategories.size >= max.count) {
                    max.mandatoryError
                } else null
            } else null
            // A null error is posted on success too, clearing any earlier message.
            errorMessage.value = Event2(error)
            // An empty error string counts as no error, so the selection goes through.
            if (error.isNullOrEmpty()) {
                roleUiModel.isSelected.value = isSelected.not()
            } else {
                roleUiModel.isSelected.value = isSelected
            }
        }
    }
}

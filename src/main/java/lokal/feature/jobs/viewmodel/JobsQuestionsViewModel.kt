/*
 * Drives a job-application screening form. Setting a pair of ids fetches a question bank, emitting
 * loading and then the repository result. setQuestions records the questions and seeds one
 * LiveData of selected option keys per question id. submit builds a request from questionBankId,
 * jobAction and those selections, then posts loading followed by the repository response to
 * submitResponse.
 */
package lokal.feature.jobs.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import jobs.form.field.FieldType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lokal.feature.jobs.datamodels.JobApplyQuestion
import lokal.feature.jobs.datamodels.JobApplySubmitRequest
import lokal.feature.jobs.datamodels.JobApplySubmitResponse
import lokal.feature.jobs.ui.fragment.profile.JobActionData
import lokal.libraries.common.api.architecture.Resource
import app.jobs.repository.JobApplyRepository
import javax.inject.Inject

class JobsQuestionsViewModel @Inject constructor(
    private val repo: JobApplyRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val questionBankIds = MutableLiveData<Pair<Int?, Int?>>()
    var jobAction: JobActionData? = null
    var questionBankId: String? = null

    /**
     * Keyed by question id, kept in the order setQuestions received the questions.
     */
    val selectedOptions = LinkedHashMap<Int, MutableLiveData<Set<String>>>()
    /**
     * Each new id pair swaps in a fresh liveData block, so observers follow the fetch for the
     * latest pair.
     */
    val questionBank = questionBankIds.switchMap { questionBandIds ->
        liveData {
            emit(Resource.loading(null))
            withContext(ioDispatcher) {
                emit(repo.fetchQuestionBank(questionBandIds.first, questionBandIds.second))
            }
        }
    }

    val submitResponse = MutableLiveData<Resource<JobApplySubmitResponse>>()
    val questions = ArrayList<JobApplyQuestion>()

    fun setQuestionBankIds(questionBandIds: Pair<Int?, Int?>) {
        this.questionBankIds.value = questionBandIds
    }

    fun setQuestions(questionList: List<JobApplyQuestion>) {
        questions.clear()
        questions.addAll(questionList)
        // Cleared so selections from an earlier question list are not sent by submit.
        selectedOptions.clear()
        questionList.forEach { question ->
            val answers = selectedOptions.getOrPut(question.id) { MutableLiveData<Set<String>>() }
            // Options {a: selected, b: not, c: selected} give {a, c}, in the options map's
            // iteration order.
            var setOfAnswers = question.options
                .filterValues { jobApplyOption -> jobApplyOption.isSelected }.keys
                .toSet()
            // A radio question keeps at most one selected option.
            if (question.fieldType == FieldType.RADIO && setOfAnswers.isNotEmpty()) {
                // Continuing the example, {a, c} becomes {a}.
                val firstSelectedOption = setOfAnswers.first()
                setOfAnswers = setOf(firstSelectedOption)
            }
            answers.value = setOfAnswers
        }

    }

    fun submit() {
        // postValue is required because this block runs on ioDispatcher rather than the main
        // thread.
        viewModelScope.launch(ioDispatcher) {
            submitResponse.postValue(Resource.loading(null))
            // A question whose LiveData holds null sends an empty set; questionBankId must parse
            // as an Int, or toInt throws.
            val formData = JobApplySubmitRequest(questionBankId?.toInt(), jobAction?.classified?.id, jobAction?.classified?.screeningRetry, selectedOptions.mapValues { entry -> entry.value.value.orEmpty() })
            repo.submitQuestions(formData).let {
                    data ->
                submitResponse.postValue(data)
            }
        }
    }
}

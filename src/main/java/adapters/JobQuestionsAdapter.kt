/*
 * Renders a list of apply questions, each as an HTML-formatted title over a nested list of its
 * options. Selections live in the view model's selectedOptions map, which holds one LiveData set
 * of option ids per question id. The nested JobApplyOptionsAdapter gets that LiveData plus a
 * callback, and the callback writes every check or uncheck back into it. Radio questions keep at
 * most one id, and all other field types keep any number.
 */
package adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerTextBinding
import jobs.form.field.FieldType
import lokal.feature.jobs.datamodels.JobApplyOptionForAdapter
import lokal.feature.jobs.datamodels.JobApplyQuestion
import lokal.feature.jobs.viewmodel.JobsQuestionsViewModel

class JobQuestionsAdapter(
    private val questions: List<JobApplyQuestion>,
    private val questionsViewModel: JobsQuestionsViewModel
) : RecyclerView.Adapter<JobQuestionsAdapter.QuestionViewHolder>() {

    inner class QuestionViewHolder(private val binding: RecyclerTextBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindQuestion(question: JobApplyQuestion){
            binding.title.text = Html.fromHtml(question.question)
            val isSingleSelection = question.fieldType == FieldType.RADIO

            binding.items.run {
                layoutManager = LinearLayoutManager(context)
                // Each option is destructured by position, so its first two components become id
                // and label.
                val options = question.options.map { (id, label) ->
                    JobApplyOptionForAdapter(id, label)
                }

                val multiOptionAdapter = JobApplyOptionsAdapter(options,
                    questionsViewModel.selectedOptions.getOrPut(question.id) {
                        MutableLiveData<Set<String>>()
                    }
                    , isSingleSelection){ selectedOption
                                                                       , isChecked ->
                    val selectedOptionsForQuestion = HashSet(questionsViewModel.selectedOptions[question.id]?.value
                        ?: emptySet())

                    // The current set is copied into a new HashSet, which starts empty while the
                    // LiveData has no value, so the edit never touches the set that observers
                    // already hold. Example: a radio question holding {a} with b checked gives
                    // {b}, and a checkbox question holding {a} gives {a, b}; unchecking a then
                    // leaves {b}.
                    if (isSingleSelection) {
                        selectedOptionsForQuestion.clear()  //clear it before adding only if the
                        // fieldType is radio for single selection
                    }
                    if (isChecked){
                        selectedOptionsForQuestion.add(selectedOption.id)
                    }else{
                        selectedOptionsForQuestion.remove(selectedOption.id)
                    }
                    // Assigning the new set as the value notifies the LiveData's observers.
                    questionsViewModel.selectedOptions[question.id]?.value = selectedOptionsForQuestion
                }
                adapter = multiOptionAdapter
            }
        }
    }

    // Inflate the layout for each item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val binding =
            RecyclerTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return QuestionViewHolder(binding)
    }

    // Bind data to the view holder
    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bindQuestion(questions[position])
    }

    // Return the number of items in the list
    override fun getItemCount(): Int = questions.size
}

/*
 * Reacts to edits in the job-category field by hiding its error text and showing the clear button
 * only while the field has text. It then starts a category search through the activity and its
 * ViewModel. When the activity reports a pending request, that edit triggers no search and only
 * releases the request.
 */
package lokal.feature.jobs.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding4.MainScreenBinding

class CategoryTextWatcher(
    private val binding: MainScreenBinding,
    private val activity: SearchJobsActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable skips everything, including the visibility updates.
        s?.toString()?.let { search ->
            binding.tvJobCategoryErrorText.visibility = View.GONE
            binding.ivJobCategoryClear.visibility = if (search.isNotEmpty()) View.VISIBLE else View.GONE

            if (!activity.checkPendingRequests()) {
                // The category flag is set before the term is stored, so anything that reads
                // activity state during the search sees a category search.
                activity.setCategorySearch(true)
                activity.setLocationSearchTerm(search)
                // The adapter gets the term read back from the activity, or an empty string when
                // that term is null.
                activity.getResultsAdapter()?.setSearchText(activity.getLocationSearchTerm() ?: "")
                // The final true marks the search as a category search.
                activity.getActivityViewModel().search(search, activity.getAnalyticsTracker(), true)
            } else {
                activity.releasePendingRequest()
            }
        }
    }
}

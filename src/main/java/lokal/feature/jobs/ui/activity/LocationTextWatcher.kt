/*
 * Reacts to edits in the location field by hiding its error text and showing the clear button only
 * while the field has text. It then starts a location search through the activity and its
 * ViewModel. An empty stored term also hides the "in" label. When the activity reports a pending
 * request, that edit triggers no search and only releases the request.
 */
package lokal.feature.jobs.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding4.MainScreenBinding

class LocationTextWatcher(
    private val binding: MainScreenBinding,
    private val activity: SearchJobsActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        s?.toString()?.let { search ->
            binding.tvJobLocationErrorText.visibility = View.GONE
            binding.ivLocationClear.visibility = if (search.isNotEmpty()) View.VISIBLE else View.GONE

            if (!activity.checkPendingRequests()) {
                activity.setCategorySearch(false)
                activity.setLocationSearchTerm(search)
                // The label is only hidden here; this watcher never makes it visible again.
                if (activity.getLocationSearchTerm().isNullOrEmpty()) {
                    binding.tvLocationIn.visibility = View.GONE
                }
                activity.getResultsAdapter()?.setSearchText(activity.getLocationSearchTerm() ?: "")
                // The final false marks this as a location search rather than a category search.
                activity.getActivityViewModel().search(search, activity.getAnalyticsTracker(), false)
            } else {
                activity.releasePendingRequest()
            }
        }
    }
}

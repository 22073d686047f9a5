/*
 * Runs the jobs search screen, where the user picks a job category and a location from suggestions
 * and submits them as one search. Typing in either field sends the query to JobFiltersV2ViewModel.
 * Its searchResults fill the results and suggestions lists, and a picked suggestion comes back
 * through selectedSuggestion to fill the fields and the chosen ids. The shared pendingRequests
 * counter lets the screen's own setText calls pass the text watchers without starting a new
 * search. A valid submit is stored among at most three recent searches in preferences, and the
 * view model's results go back to the caller through setResult before the screen finishes.
 */
package lokal.feature.jobs.ui.activity

import app.analytics2.AnalyticsEventBuilder
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.JobCategoryAdapter
import adapters.JobFilterSuggestionGroupAdapter
import com.google.gson.Gson
import databinding.ActivitySearchJobsBinding
import app.ui.decoration.SpacingItemDecoration
import get.lokal.localjobs.R
import kotlin.math.max
import kotlin.math.min
import app.feed.events.DebouncedClickListener
import app.feed.events.LoadMoreScrollListener
import lokal.feature.jobs.datamodels.filters.JobSearchDataModel
import lokal.feature.jobs.datamodels.filters.RecentSearch
import lokal.feature.jobs.datamodels.filters.RecentSearchDataModel
import lokal.feature.jobs.datamodels.filters.SelectedLocation
import lokal.feature.jobs.viewmodel.filters.JobFiltersV2ViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus as Status
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.jobs.JobFilterNoMatchFound
import lokal.libraries.common.utils.PrefUtils
import analytics.AnalyticsEventsTracker
import javax.inject.Inject

class SearchJobsActivity : InjectableSearchJobsActivity() {
    private val logTag = "SearchJobsActivity"
    private val viewModel by viewModels<JobFiltersV2ViewModel>()
    /**
     * Created on first use. setupViews and saveRecentSearch both use it for the same
     * recent_suggestions JSON array.
     */
    private val gson by lazy {
        Gson()
    }

    /**
     * Null until onCreate inflates it. The setup methods return early while it is null, and the
     * observers use safe calls.
     */
    private var binding: ActivitySearchJobsBinding? = null
    /**
     * lateinit: it must be assigned before onCreate calls setCurrentScreen, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private var resultsAdapter: JobCategoryAdapter? = null
    private var suggestionsAdapter: JobFilterSuggestionGroupAdapter? = null

    /**
     * True when the category field was typed into last and false for the location field. It picks
     * the suggestions title in searchResults and the property key in logSearchSubmitted.
     */
    private var isCategorySearch: Boolean = false
    /**
     * The chosen category. It stays null until the intent or a picked suggestion sets it, and the
     * category clear button resets it. A search is submitted only when this is set and
     * categoryName still equals the field text.
     */
    private var categoryId: Int? = null
    private var categoryName: String? = null
    private var locationId: Int? = null
    /**
     * locationTitle is the text shown in the location field, while locationName takes the
     * suggestion's locationType. Both, together with locationId, are required for a search and are
     * sent back in the result intent.
     */
    private var locationTitle: String? = null
    private var locationName: String? = null
    /**
     * Holds the last query typed in either field, not only the location one, and is logged as the
     * search term on submit.
     */
    private var locationSearchTerm: String? = null

    // Text changes made by the screen itself, which the text watchers skip.
    private var pendingRequests = 0
    /**
     * Becomes true only when jobSeekerPreferenceStatus reports status code 200. It is added to the
     * error and submit analytics events.
     */
    private var hasProfile = false

    /**
     * Builds the screen once the fields hold the intent values: it loads recent searches, sets up
     * both lists, then wires each field's focus, text, clear and touch handlers. Each watcher is
     * attached before the matching setText prefill. Each prefill is preceded by
     * incrementPendingRequests, so the watcher skips it instead of searching.
     */
    private fun setupViews() {
        val localBinding = binding ?: return

        viewModel.refreshPreferences()
        // Reads the same preference key that saveRecentSearch writes. A missing key leaves the
        // list empty.
        val recentSuggestionsJson = PrefUtils.getString(this@SearchJobsActivity, "recent_suggestions")
        val recentSuggestions = mutableListOf<RecentSearch>()

        if (recentSuggestionsJson != null) {
            val existingArray = gson.fromJson(recentSuggestionsJson, Array<RecentSearch>::class.java)
            recentSuggestions.addAll(existingArray.toList())
        }
        viewModel.applyRecentSearch(RecentSearchDataModel(recentSuggestions, null))

        setupResultsList()
        setupSuggestionsList()

        // Swaps the box background between the focused and default drawables. An error background
        // set by the search button stays until focus changes.
        localBinding.etJobCategorySearch.setOnFocusChangeListener { view, hasFocus ->
            fun onCategoryFocusChanged(searchField: View, focused: Boolean) {
                localBinding.categorySearchBox.background = ContextCompat.getDrawable(
                    localBinding.categorySearchBox.context,
                    if (focused) {
                        R.drawable.bg_search_box_focused
                    } else {
                        R.drawable.bg_search_box_default
                    }
                )
            }
            onCategoryFocusChanged(view, hasFocus)
        }

        // Every text change updates the clear icon and hides the error, even a skipped change.
        // Only user edits pass the pending check and start a category search with the full text,
        // including an empty one after clearing.
        localBinding.etJobCategorySearch.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            localBinding.ivJobCategoryClear.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
            localBinding.tvJobCategoryErrorText.visibility = View.GONE
            if (hasPendingRequests()) {
                decrementPendingRequests()
                return@doAfterTextChanged
            }
            isCategorySearch = true
            locationSearchTerm = query
            viewModel.maybeSearchSuggestions(query, analyticsEventsTracker, true)
        }

        // Prefills the category from the intent. Without one, the field takes focus so the user
        // can type straight away.
        if (!categoryName.isNullOrEmpty()) {
            incrementPendingRequests()
            localBinding.etJobCategorySearch.setText(categoryName)
        } else {
            localBinding.etJobCategorySearch.requestFocus()
            localBinding.ivJobCategoryClear.visibility = View.GONE
        }

        localBinding.etJobLocationSearch.setOnFocusChangeListener { view, hasFocus ->
            fun onLocationFocusChanged(searchField: View, focused: Boolean) {
                localBinding.locationSearchBox.background = ContextCompat.getDrawable(
                    localBinding.locationSearchBox.context,
                    if (focused) {
                        R.drawable.bg_search_box_focused
                    } else {
                        R.drawable.bg_search_box_default
                    }
                )
            }
            onLocationFocusChanged(view, hasFocus)
        }
        // Follows the same flow as the category watcher, but marks a location search so the
        // results use the location title.
        localBinding.etJobLocationSearch.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            localBinding.ivJobLocationClear.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
            localBinding.tvJobLocationErrorText.visibility = View.GONE
            if (hasPendingRequests()) {
                decrementPendingRequests()
                return@doAfterTextChanged
            }
            isCategorySearch = false
            locationSearchTerm = query
            viewModel.maybeSearchSuggestions(query, analyticsEventsTracker, false)
        }

        // Shows tvLocationIn alongside the prefilled location text.
        if (!locationTitle.isNullOrEmpty()) {
            incrementPendingRequests()
            localBinding.tvLocationIn.visibility = View.VISIBLE
            localBinding.etJobLocationSearch.setText(locationTitle)
        }

        // Logs the submit first. The search is accepted only when both ids and locationName are
        // set and both fields still show exactly the picked names, so typing after picking a
        // suggestion makes the pick invalid. Local copies of the three fields let Kotlin
        // smart-cast them to non-null for the constructor calls.
        localBinding.btnSearch.setOnClickListener(DebouncedClickListener {
            fun onSearchClicked(view: View) {
                this@SearchJobsActivity.logSearchSubmitted()
                val categoryId = categoryId
                val locationId = locationId
                val locationName = locationName
                if (
                    categoryId != null &&
                    locationId != null &&
                    !locationName.isNullOrEmpty() &&
                    this@SearchJobsActivity.categoryName == localBinding.etJobCategorySearch.text.toString() &&
                    this@SearchJobsActivity.locationTitle == localBinding.etJobLocationSearch.text.toString()
                ) {
                    // Saved before the search is applied, so the pair appears among recent
                    // searches even if the request then fails.
                    saveRecentSearch(
                        RecentSearch(
                            categoryId,
                            null,
                            locationId,
                            locationName
                        )
                    )
                    // The result arrives through jobSearchResults, whose observer hands it to the
                    // caller and finishes the screen.
                    viewModel.applyJobSearch(
                        JobSearchDataModel(
                            categoryId,
                            locationId,
                            locationName,
                            hashMapOf()
                        )
                    )
                } else {
                    // Each field is checked on its own, so both errors can show at once. An empty
                    // field gets the empty message and any other failure gets the invalid one.
                    // Example: text typed without picking a suggestion leaves categoryId null,
                    // which gives the invalid-category message.
                    val categoryInput = localBinding.etJobCategorySearch.text
                    if (categoryInput.isNullOrEmpty() || categoryId == null || this@SearchJobsActivity.categoryName == null ||
                        this@SearchJobsActivity.categoryName != categoryInput.toString()
                    ) {
                        localBinding.tvJobCategoryErrorText.visibility = View.VISIBLE
                        localBinding.tvJobCategoryErrorText.text =
                            this@SearchJobsActivity.getText(
                                if (categoryInput.isNullOrEmpty()) {
                                    R.string.error_empty_job_category
                                } else {
                                    R.string.error_invalid_job_category
                                }
                            )
                        localBinding.categorySearchBox.background = ContextCompat.getDrawable(
                            this@SearchJobsActivity,
                            R.drawable.bg_search_box_error
                        )
                    }

                    // The location check also requires locationName and locationTitle, not just
                    // the id.
                    val locationInput = localBinding.etJobLocationSearch.text
                    if (locationInput.isNullOrEmpty() || locationId == null || locationName.isNullOrEmpty() ||
                        this@SearchJobsActivity.locationTitle != locationInput.toString()
                    ) {
                        localBinding.tvJobLocationErrorText.visibility = View.VISIBLE
                        localBinding.tvJobLocationErrorText.text =
                            this@SearchJobsActivity.getText(
                                if (locationInput.isNullOrEmpty()) {
                                    R.string.error_empty_job_location
                                } else {
                                    R.string.error_invalid_job_location
                                }
                            )
                        localBinding.locationSearchBox.background = ContextCompat.getDrawable(
                            this@SearchJobsActivity,
                            R.drawable.bg_search_box_error
                        )
                    }
                }
            }
            onSearchClicked(it)
        })

        localBinding.ivBack.setOnClickListener(DebouncedClickListener {
            fun onBackClicked(view: View) {
                // Goes through the dispatcher so that any registered back callbacks run.
                onBackPressedDispatcher.onBackPressed()
            }
            onBackClicked(it)
        })

        // Clears the selection before the text. The watcher call that follows then sees no chosen
        // category and searches with an empty query, unless a skip is pending.
        localBinding.ivJobCategoryClear.setOnClickListener(DebouncedClickListener {
            fun onCategoryClearClicked(view: View) {
                categoryId = null
                categoryName = null
                localBinding.etJobCategorySearch.text?.clear()
            }
            onCategoryClearClicked(it)
        })

        // Clears all three location values, so a later submit with an empty field reports the
        // location as empty.
        localBinding.ivJobLocationClear.setOnClickListener(DebouncedClickListener {
            fun onLocationClearClicked(view: View) {
                locationId = null
                locationName = null
                locationTitle = null
                localBinding.etJobLocationSearch.text?.clear()
            }
            onLocationClearClicked(it)
        })

        // Logs the current text when the finger lifts. Returning false leaves the touch to the
        // EditText, so focus and cursor placement still work.
        localBinding.etJobCategorySearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                logKeywordTap("tap_category_search", localBinding.etJobCategorySearch.text.toString())
            }
            false
        }
        localBinding.etJobLocationSearch.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                logKeywordTap("tap_location_search", localBinding.etJobLocationSearch.text.toString())
            }
            false
        }
    }

    /**
     * Reads the starting category and location from the intent, then sets up views and observers,
     * which depend on these fields.
     */
    private fun readIntentExtras() {
        logScreenViewed()
        // -2 is the default for a missing extra and is mapped back to null, so any other value,
        // including -1, counts as a category id.
        categoryId = intent?.getIntExtra("category_id", -2)
        if (categoryId == -2) {
            categoryId = null
        }
        categoryName = intent?.getStringExtra("category_name")
        // A missing parcel leaves all three location values null.
        val location = intent?.getParcelableExtra<SelectedLocation>(
            "com.android.localnews.localnews.LOCATION_DATA_EXTRA"
        )
        locationId = location?.id
        locationTitle = location?.title
        locationName = location?.locationType
        this.setupViews()
        // Observers are attached after setupViews so the adapters exist when LiveData delivers any
        // value it already holds.
        this.observeViewModel()
    }

    /**
     * Connects the four view model streams to the screen. Every observer is tied to this
     * activity's lifecycle.
     */
    private fun observeViewModel() {
        // A suggestion may carry a category, a location or both. Each part that is present is
        // written into its field with a skip pending, so the watcher starts no new search, and the
        // cursor moves to the end of the text.
        viewModel.suggestionSubject.observe(this) { suggestion ->
            if (suggestion.jobCategoryId != null && suggestion.jobCategoryTitle != null) {
                incrementPendingRequests()
                binding?.etJobCategorySearch?.setText(suggestion.jobCategoryTitle)
                binding?.etJobCategorySearch?.setSelection(binding?.etJobCategorySearch?.length() ?: 0)
                categoryId = suggestion.jobCategoryId
                categoryName = suggestion.jobCategoryTitle
                // Selection events are logged only once viewModel.searchApplied is true, and only
                // for a suggestion that lacks the other part.
                if (viewModel.searchApplied) {
                    if (suggestion.locationType.isNullOrEmpty() ||
                        suggestion.locationTitle.isNullOrEmpty()
                    ) {
                        logSelectionEvent(
                            "search_recommended_category",
                            "selected_category",
                            categoryName,
                            categoryId
                        )
                    }
                }
            }
            if (suggestion.locationId != null &&
                suggestion.locationTitle != null &&
                suggestion.locationType != null
            ) {
                incrementPendingRequests()
                binding?.tvLocationIn?.visibility = View.VISIBLE
                binding?.etJobLocationSearch?.setText(suggestion.locationTitle)
                binding?.etJobLocationSearch?.setSelection(binding?.etJobLocationSearch?.length() ?: 0)
                locationId = suggestion.locationId
                locationTitle = suggestion.locationTitle
                locationName = suggestion.locationType
                if (viewModel.searchApplied) {
                    // toString on an Int? gives "null" for a null id, never an empty string, so
                    // this test depends on jobCategoryTitle alone.
                    if (suggestion.jobCategoryTitle.isNullOrEmpty() ||
                        suggestion.jobCategoryId.toString().isEmpty()
                    ) {
                        logSelectionEvent(
                            "search_recommended_location",
                            "selected_location",
                            locationTitle,
                            locationId
                        )
                    }
                }
            }
            // jobCategoryId.toString() is never empty, so the else-if branch takes every other
            // suggestion. With searchApplied set, each picked suggestion therefore logs
            // search_previous_results once, and missing ids are sent as "null".
            if (viewModel.searchApplied) {
                if (!suggestion.locationType.isNullOrEmpty() &&
                    !suggestion.locationTitle.isNullOrEmpty() &&
                    !suggestion.jobCategoryTitle.isNullOrEmpty()
                ) {
                    logPreviousResultsEvent(
                        categoryName = suggestion.jobCategoryTitle,
                        categoryId = suggestion.jobCategoryId.toString(),
                        locationName = suggestion.locationTitle,
                        locationId = suggestion.locationId.toString()
                    )
                } else if (suggestion.jobCategoryId.toString().isNotEmpty()) {
                    logPreviousResultsEvent(
                        categoryName = suggestion.jobCategoryTitle,
                        categoryId = suggestion.jobCategoryId.toString(),
                        locationName = suggestion.locationTitle,
                        locationId = suggestion.locationId.toString()
                    )
                }
            }
            // After a pick, the results list and title are hidden and the suggestions list is
            // shown again.
            binding?.searchResultRecyclerView?.visibility = View.GONE
            binding?.suggestionRecyclerView?.visibility = View.VISIBLE
            binding?.searchTitle?.visibility = View.GONE
        }
        // Returns the search to the caller. An empty list is replaced by one JobFilterNoMatchFound
        // item, so the caller always receives at least one entry, along with the chosen category
        // and location. When no data arrived, only the ERROR and FAILURE statuses are logged.
        viewModel.classifiedResults.observe(this) { result ->
            var resultLoaded = false
            val data = result.data
            if (data != null) {
                var temp: List<Classified> = data
                if (temp.isEmpty()) {
                    temp = listOf(JobFilterNoMatchFound())
                }
                val resultArray = ArrayList(temp)

                val returnIntent = Intent().apply {
                    putExtra(
                        "com.android.localnews.localnews.LOCATION_DATA_EXTRA",
                        SelectedLocation(locationId, locationName, locationTitle)
                    )
                    putExtra("category_id", categoryId)
                    putExtra("category_name", categoryName)
                    putExtra("classified_extra", resultArray)
                }
                // finish follows setResult so that the caller receives RESULT_OK with this intent.
                setResult(RESULT_OK, returnIntent)
                finish()
                resultLoaded = true
            }
            if (!resultLoaded) {
                when (result.status) {
                    Status.ERROR, Status.FAILURE -> {
                        logSearchError(result.statusCode.toString(), result.message)
                    }

                    else -> {}
                }
            }
        }
        // data is a pair of result items and suggestion items. With data, allResults controls the
        // results list and title, and suggestions show only while there are no results. Without
        // data, or without a binding, the status chooses between the loading and error views.
        viewModel.combinedResults.observe(this) { result ->
            val data = result.data
            // Falls back to the status views when there is no data or no binding.
            val shownBinding = if (data != null) {
                val allResults = data.first
                val suggestionResults = data.second
                binding?.apply {
                    errorGroup.visibility = View.GONE
                    loadingGroup.visibility = View.GONE
                    searchResultRecyclerView.visibility = if (allResults.isNullOrEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    // Example: an empty allResults shows the title as no results found with its
                    // icon and hides the results list. A null allResults hides both and leaves
                    // only the suggestions.
                    searchTitle.visibility = if (allResults != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (allResults != null) {
                        if (allResults.isNotEmpty()) {
                            searchTitle.text = getText(
                                if (isCategorySearch) {
                                    R.string.category_suggestions_title
                                } else {
                                    R.string.location_suggestions_title
                                }
                            )
                            // Removes the icon that an earlier empty result may have set.
                            searchTitle.setCompoundDrawablesRelative(null, null, null, null)
                            searchTitle.compoundDrawablePadding = 0
                        } else {
                            searchTitle.setText(R.string.no_results_found)
                            val drawable = ContextCompat.getDrawable(
                                searchTitle.context,
                                R.drawable.ic_no_results
                            )
                            // Bounds are set by hand because setCompoundDrawablesRelative uses the
                            // drawable's bounds as given.
                            val size = searchTitle.resources.getDimensionPixelSize(R.dimen.no_results_icon_size)
                            drawable?.setBounds(0, 0, size, size)
                            searchTitle.setCompoundDrawablesRelative(drawable, null, null, null)
                            searchTitle.compoundDrawablePadding = searchTitle.resources.getDimensionPixelSize(
                                R.dimen.no_results_icon_padding
                            )
                        }
                        resultsAdapter?.submitList(allResults)
                    }
                    suggestionRecyclerView.visibility = if (suggestionResults != null && allResults.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    if (suggestionResults != null) {
                        // Items without a header get one from isRecentSearchesShown, either Recent
                        // searches or Suggested searches. Items that already have a header, and
                        // null items, pass through unchanged.
                        suggestionsAdapter?.submitList(
                            suggestionResults.map { item ->
                                if (item.header == null) {
                                    item.copy(
                                        header = suggestionRecyclerView.resources.getString(
                                            if (viewModel.query.isEmpty()) {
                                                R.string.recent_searches
                                            } else {
                                                R.string.suggested_searches
                                            }
                                        )
                                    )
                                } else {
                                    item
                                }
                            }
                        )
                    }
                }
            } else {
                null
            }
            if (shownBinding == null) {
                // LOADING, IDLE and LOCAL show only the loading group. ERROR, FAILURE and
                // NO_INTERNET show the error group. Any other status changes nothing.
                when (result.status) {
                    Status.LOADING, Status.IDLE, Status.LOCAL -> {
                        binding?.searchResultRecyclerView?.visibility = View.GONE
                        binding?.suggestionRecyclerView?.visibility = View.GONE
                        binding?.errorGroup?.visibility = View.GONE
                        binding?.loadingGroup?.visibility = View.VISIBLE
                        binding?.searchTitle?.visibility = View.GONE
                        binding?.emptyGroup?.visibility = View.GONE
                    }
                    Status.ERROR, Status.FAILURE, Status.NO_INTERNET -> {
                        binding?.searchResultRecyclerView?.visibility = View.GONE
                        binding?.suggestionRecyclerView?.visibility = View.GONE
                        binding?.errorGroup?.visibility = View.VISIBLE
                        binding?.loadingGroup?.visibility = View.GONE
                        binding?.searchTitle?.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
        // hasProfile is true only for a 200 status code; any other value makes it false.
        viewModel.preferenceStatus.observe(this) { result ->
            hasProfile = result.statusCode == 200
        }
    }

    /**
     * min(pendingRequests, 0) is 0 for any count the decrement allows, so this always sets the
     * count to 1: from either 0 or 1 it becomes 1. Two increments before the text changes
     * therefore still skip only one watcher call.
     */
    private fun incrementPendingRequests() {
        pendingRequests = min(pendingRequests, 0) + 1
    }

    /**
     * Clamped at 0 so an extra decrement cannot make the count negative. From 1 it becomes 0.
     */
    private fun decrementPendingRequests() {
        pendingRequests = max(pendingRequests - 1, 0)
    }

    private fun hasPendingRequests(): Boolean {
        return pendingRequests > 0
    }

    /**
     * Merges a submitted search into the stored JSON list, which is kept oldest first. A missing
     * key starts from an empty list.
     */
    private fun saveRecentSearch(search: RecentSearch) {
        val existingRecentSuggestionsJson = PrefUtils.getString(
            this,
            "recent_suggestions"
        )
        val recentSuggestions = (
            (
                if (
                existingRecentSuggestionsJson != null
            ) {
                            gson.fromJson(
                                existingRecentSuggestionsJson,
                                Array<RecentSearch>::class.java
                            )
                        } else {
                            null
                        }
                ) ?: emptyArray()
            ).toMutableList()

        // remove relies on RecentSearch equality, so an equal entry moves to the end instead of
        // appearing twice.
        recentSuggestions.remove(search)

        // Keeps at most three recent searches.
        while (recentSuggestions.size >= 3) {
            // The duplicate check runs before the trim. Example: with A,B,C stored, saving D trims
            // to B,C and stores B,C,D. Saving B instead removes B and stores A,C,B.
            recentSuggestions.removeAt(0)
        }

        recentSuggestions.add(search)
        val recentSuggestionJson = gson.toJson(recentSuggestions)
        PrefUtils.putString(
            this,
            "recent_suggestions",
            recentSuggestionJson
        )
    }

    /**
     * Sets up the results list with a vertical layout, a spacing decoration and an
     * EndlessScrollListener that asks the view model for the next page.
     */
    private fun setupResultsList() {
        val localBinding = binding ?: return
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val itemDecoration = SpacingItemDecoration(this, R.dimen.list_item_divider_height)
        resultsAdapter = JobCategoryAdapter(viewModel)
        localBinding.searchResultRecyclerView.layoutManager = layoutManager
        // The count check keeps a repeated setup from adding the spacing twice.
        if (localBinding.searchResultRecyclerView.itemDecorationCount == 0) {
            localBinding.searchResultRecyclerView.addItemDecoration(itemDecoration)
        }
        localBinding.searchResultRecyclerView.adapter = resultsAdapter
        localBinding.searchResultRecyclerView.addOnScrollListener(
            LoadMoreScrollListener
            { _ -> viewModel.incrementPageCount() }
        )
    }

    /**
     * Works like setupResultsList but adds no paging listener.
     */
    private fun setupSuggestionsList() {
        val localBinding = binding ?: return
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val itemDecoration = SpacingItemDecoration(this, R.dimen.list_item_divider_height)
        suggestionsAdapter = JobFilterSuggestionGroupAdapter(viewModel)
        localBinding.suggestionRecyclerView.layoutManager = layoutManager
        if (localBinding.suggestionRecyclerView.itemDecorationCount == 0) {
            localBinding.suggestionRecyclerView.addItemDecoration(itemDecoration)
        }
        localBinding.suggestionRecyclerView.adapter = suggestionsAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before readIntentExtras because setupViews and the list setup
        // return early while it is null.
        binding = ActivitySearchJobsBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        notificationRankingHelper.updateScreen(8)
        analyticsEventsTracker.setCurrentScreen("job_search_screen")
        this.readIntentExtras()
    }

    /**
     * Called only from jobSearchResults when no data arrived. A null status code is sent as the
     * text "null".
     */
    private fun logSearchError(code: String?, message: String?) {
        val properties = AnalyticsEventBuilder().setFeature("jobs")
            .setScreenName("job_search_screen")
            .addProperty("has_profile", hasProfile.toString())
            .addProperty("error_code", code)
            .addProperty("error_message", message)
            .build()

        analyticsEventsTracker.logEvent("search_error", properties)
    }

    /**
     * A null id is sent as the text "null".
     */
    private fun logSelectionEvent(eventName: String, key: String, name: String?, id: Int?) {
        val properties = AnalyticsEventBuilder()
            .addProperty(key, name)
            .addProperty("id", id.toString())
            .setFeature("jobs")
            .build()

        analyticsEventsTracker.logEvent(eventName, properties)
    }

    /**
     * Called from the selectedSuggestion observer with the ids already converted to text.
     */
    private fun logPreviousResultsEvent(
        categoryName: String?,
        categoryId: String?,
        locationName: String?,
        locationId: String?
    ) {
        val properties = AnalyticsEventBuilder()
            .addProperty("selected_category", categoryName)
            .addProperty("category_id", categoryId)
            .addProperty("selected_location", locationName)
            .addProperty("location_id", locationId)
            .setFeature("jobs")
            .build()

        analyticsEventsTracker.logEvent("search_previous_results", properties)
    }

    /**
     * Runs first in readIntentExtras, so it logs on every onCreate. The entry source is null when
     * the intent lacks that extra.
     */
    private fun logScreenViewed() {
        val entrySource = intent?.getStringExtra("search_entry_source")
        val properties = AnalyticsEventBuilder()
            .addProperty(
                "entry_source",
                entrySource
            ).build()

        analyticsEventsTracker.logViewEvent("viewed_search_screen", properties)
    }

    /**
     * Logs the field's text at the moment of the tap, which may be empty.
     */
    private fun logKeywordTap(eventName: String, keyword: String?) {
        val properties = AnalyticsEventBuilder()
            .setFeature("jobs")
            .setScreenName("job_search_screen")
            .addProperty("searched_keyword", keyword)
            .build()

        analyticsEventsTracker.logEvent(eventName, properties)
    }

    /**
     * The property key follows isCategorySearch, while the value is locationSearchTerm, the last
     * text typed in either field. It is logged before validation, so invalid submits are counted
     * too.
     */
    private fun logSearchSubmitted() {
        val properties = AnalyticsEventBuilder()
            .setFeature("jobs")
            .setScreenName("job_search_screen")
            .addProperty(
                "has_profile",
                hasProfile.toString()
            ).addProperty(
                if (isCategorySearch) {
                    "search_category"
                } else {
                    "search_location"
                },
                locationSearchTerm
            ).build()

        analyticsEventsTracker.logEvent("search_jobs_cta", properties)
    }

    companion object {
        private val ACTION_VIEW = "com.android.local.SearchJobsActivity.action.VIEW"
        private val ACTION_PUSH = "com.android.local.SearchJobsActivity.action.PUSH"
        private val JOBS_ACTION_VIEW = "com.android.localjobs.SearchJobsActivity.action.VIEW"
        private val JOBS_ACTION_PUSH = "com.android.localjobs.SearchJobsActivity.action.PUSH"

        /**
         * Gives callers the view action string, which is held privately in this object.
         */
        fun getViewAction(): String {
            return ACTION_VIEW
        }
    }
}

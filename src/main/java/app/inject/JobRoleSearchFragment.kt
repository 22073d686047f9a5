/*
 * Lets the user search job roles by typing, shows the matches in a paged list, and passes the
 * chosen role to a view model shared with the host activity. Each text change goes to the
 * fragment-scoped JobRoleSearchViewModel, along with the profile source and variant read from the
 * arguments. Its searchResults LiveData then decides which of three views is visible: the results
 * list, the shimmer placeholder, or the search bar with its connection status. Scrolling near the
 * end and the retry button both call back into the view model through its page index methods. The
 * binding exists only between onCreateView and onDestroyView, so every helper returns early when
 * it is null.
 */
package app.inject

import adapters.JobRoleSearchAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.ConnectionStatusView
import app.ads.ConnectionStatusView.ConnectionState
import app.analytics2.AnalyticsEventBuilder
import analytics.AnalyticsEventsTracker
import app.binding4.ShimmerSearchBinding
import app.feed.events.DebouncedClickListener
import app.feed.events.LoadMoreScrollListener
import app.tracking2.Event2.ConsumableEventObserver
import javax.inject.Inject
import lokal.feature.jobs.viewmodel.profile.JobProfileCategorySelectionViewModel
import lokal.feature.jobs.viewmodel.profile.JobRoleSearchViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus

class JobRoleSearchFragment : HiltProfileV4Fragment() {

    /**
     * Set to null in onDestroyView so the fragment does not keep views after they are destroyed;
     * each helper copies it to a local val and stops if it is null.
     */
    private var binding: ShimmerSearchBinding? = null

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker


    /**
     * Scoped to the activity, so the role chosen here is still readable by other screens of the
     * same activity after this one closes.
     */
    private val categoryViewModel by activityViewModels<JobProfileCategorySelectionViewModel>()
    /**
     * Scoped to this fragment, so the search text, page index and results go away with it.
     */
    private val roleSearchViewModel by viewModels<JobRoleSearchViewModel> ()

    /**
     * Sent with every search and every selection event; stays "unknown" when the argument is
     * missing or empty.
     */
    private var profileSource: String = "unknown"
    private var profileVariant: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = ShimmerSearchBinding.inflate(inflater, container, false)
        analyticsEventsTracker.trackScreen("category_role_screen")
        // ifEmpty turns "" into "unknown", and the elvis covers a null bundle or a missing key, so
        // both cases give "unknown".
        profileSource = arguments?.getString("job_profile_source")?.ifEmpty {
            "unknown"
        } ?: "unknown"
        // May stay null; it is passed unchanged to the search and to the analytics builder.
        profileVariant = arguments?.getString("profile_variant")
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focuses the search field and asks for the keyboard implicitly so the user can type at
        // once; if the service cast gives null, no keyboard is requested.
        binding?.searchInput?.apply {
            requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }


        // Both helpers read binding, so they must run after onCreateView has set it.
        setupSearchInput()
        setupResults()


    }
    /**
     * NO_INTERNET maps to NO_CONNECTION and every other status maps to ERROR. The shimmer is
     * stopped and hidden as well as made gone. Retry only resets the page index; any new data
     * arrives through the searchResults observer.
     */
    private fun showErrorState(apiCallStatus: ApiCallStatus) {
        val binding = binding ?: return
        binding.searchBar.root.visibility = VISIBLE
        binding.resultsList.visibility = GONE
        binding.shimmerLayout.visibility = GONE
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.hideShimmer()
        val state = if (apiCallStatus == ApiCallStatus.NO_INTERNET) {
            ConnectionState.NO_CONNECTION
        } else {
            ConnectionState.ERROR
        }
        ConnectionStatusView.setState(binding.searchBar.titleView, state)
        // Each call replaces the retry listener set by the previous call.
        binding.searchBar.button.setOnClickListener(DebouncedClickListener {
            roleSearchViewModel.resetPageIndex()
        })

    }

    private fun setupSearchInput() {
        val binding = binding ?: return
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Every edit searches with the whole current text, not just the changed part.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val text = s.toString()
                    roleSearchViewModel.mayBeSearchLocation(text, analyticsEventsTracker, profileSource, profileVariant)
                }
            }
        })
        // The view model is reset first; setText("") then fires afterTextChanged, so
        // searchJobRoles also runs with an empty string.
        binding.clearIcon.setOnClickListener(DebouncedClickListener {
            roleSearchViewModel.resetSearch()
            binding.searchInput.setText("")
        })
        binding.backIcon.setOnClickListener(DebouncedClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        })

    }
    private fun setupResults() {
        val binding = binding ?: return
        // On a tap, the role is stored in the activity-scoped view model and tap_select_role is
        // logged with the role id and both profile fields.
        val adapter = JobRoleSearchAdapter { selectedRole ->
            categoryViewModel.selectRole(selectedRole)
            analyticsEventsTracker.trackEvent("tap_select_role", AnalyticsEventBuilder()
                .putString("selected_role", selectedRole.id.toString())
                .setStatus("selected")
                .putString("role_selection_source", "category_list")
                .putString("profile_source", profileSource)
                .putString("profile_variant", profileVariant)
                .bundle)
             activity?.onBackPressedDispatcher?.onBackPressed()
        }

        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = (LinearLayoutManager.VERTICAL)

        binding.resultsList.setHasFixedSize(false)
        binding.resultsList.layoutManager = layoutManager
        binding.resultsList.adapter = adapter

        // Jump back to the first result shortly after the view model signals a new search
        roleSearchViewModel.events.observe(viewLifecycleOwner, ConsumableEventObserver {
            binding.resultsList.postDelayed({ binding.resultsList.scrollToPosition(0) }, 200)
        })
        // Request the next page when the list is scrolled towards its end
        binding.resultsList.addOnScrollListener(LoadMoreScrollListener {
            roleSearchViewModel.incrementPageIndex()
        })
        // Non-null data always wins, whatever the status; only null data lets the status choose.
        // For example, LOADING that carries earlier data still shows the list.
        roleSearchViewModel.searchResult.observe(viewLifecycleOwner) { apiResponse ->
            val results = apiResponse.data
            if (results != null) {
                binding.searchBar.root.visibility = GONE
                binding.resultsList.visibility = VISIBLE
                binding.shimmerLayout.visibility = GONE
                adapter.submitList(results)
            } else {
                when(apiResponse.status){
                    // A SUCCESS or LOCAL response with null data also lands here and shows the
                    // ERROR connection state.
                    ApiCallStatus.LOCAL, ApiCallStatus.SUCCESS,
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE, ApiCallStatus.NO_INTERNET -> {
                        binding.searchBar.root.visibility = VISIBLE
                        binding.resultsList.visibility = GONE
                        binding.shimmerLayout.visibility = GONE
                        showErrorState(apiResponse.status)
                    }
                    // IDLE is treated like LOADING, so it also shows only the shimmer.
                    ApiCallStatus.LOADING, ApiCallStatus.IDLE -> {
                        binding.searchBar.root.visibility = GONE
                        binding.resultsList.visibility = GONE
                        binding.shimmerLayout.visibility = VISIBLE
                        binding.shimmerLayout.showShimmer(true)
                    }

                }


            }
        }
    }

    companion object Factory {
        private val TAG = JobRoleSearchFragment::class.simpleName

        fun getTag(): String? {
            return TAG
        }

        /**
         * These keys must match the ones read in onCreateView; a null variant is stored as null,
         * so profileVariant stays null.
         */
        fun newInstance(source: String, profileVariant: String?): JobRoleSearchFragment {
            val fragment = JobRoleSearchFragment()
            fragment.arguments = bundleOf(
                "job_profile_source" to source,
                "profile_variant" to profileVariant
            )
            return fragment
        }
    }
}

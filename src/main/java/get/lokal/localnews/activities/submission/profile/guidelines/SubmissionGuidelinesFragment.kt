/*
 * Fetches the submission guidelines for a source string and shows them as a list, with a shimmer
 * placeholder while loading and an empty state on failure. The source arrives as a fragment
 * argument, is read in onCreate, and is sent with the request that onViewCreated starts. The
 * request callback passes the items to showGuidelines, which marks the item at the server-given
 * index as selected and builds the RecyclerView through setupRecyclerView. The isLoading and
 * selectedPosition fields carry state between these steps, and the empty state's button starts a
 * new request.
 */
package get.lokal.localnews.activities.submission.profile.guidelines

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.ResultCallback
import dagger.hilt.android.AndroidEntryPoint
import app.binding3.GuidelineListBinding
import get.lokal.localjobs.R
import get.lokal.localnews.datamodels.submissions.SubmissionGuidelineData
import get.lokal.localnews.datamodels.submissions.SubmissionGuidelineItem
import get.lokal.localnews.viewmodels.SubmissionGuidelineViewModel
import javax.inject.Inject
import app.network2.LokalApiRepository
import app.media.NetworkUtils
import app.ads.ConnectionStatusView

/**
 * Hilt injects lokalRetrofitClient when the fragment attaches, so it is ready before onViewCreated
 * starts the request.
 */
@AndroidEntryPoint
class SubmissionGuidelinesFragment: SubmissionGuidelineHiltFragment(), View.OnClickListener {

    private lateinit var binding: GuidelineListBinding
    private val viewModel: SubmissionGuidelineViewModel by activityViewModels()
    private lateinit var guidelinesAdapter: SubmissionGuidelineAdapter
    /**
     * Falls back to this default when no argument is given, and is sent unchanged as the request's
     * source.
     */
    private var source = "profile_page_button"
    /**
     * Set just before a request starts and cleared in showGuidelines, so that repeated retry taps
     * do not start overlapping requests.
     */
    private var isLoading = false
    /**
     * A value of -1 means no selection. Otherwise it holds the response's card index, kept only
     * while it fits the list.
     */
    private var selectedPosition = -1

    companion object {
        fun newInstance(source: String): SubmissionGuidelinesFragment {
            val fragment = SubmissionGuidelinesFragment()
            // The key "source" must match the one that onCreate reads.
            val args = Bundle().apply {
                putString("source", source)
            }
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var lokalRetrofitClient: LokalApiRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_submission_guidelines, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds to the view already inflated in onCreateView, not a new one.
        binding = GuidelineListBinding.bind(view)

        // setupViews runs first so the initial visibility and the retry listener are set before a
        // request can change them.
        setupViews()
        loadGuidelines()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is missing or holds null, the default is kept.
        arguments?.let { args ->
            source = args.getString("source") ?: "profile_page_button"
        }
    }

    private fun setupViews() {
        // Initial state
        binding.emptyState.root.visibility = View.GONE
        binding.guidelineList.visibility = View.GONE
        binding.shimmerContainer.visibility = View.VISIBLE

        binding.emptyState.emptyButtonClick.setOnClickListener(this)
    }

    private fun loadGuidelines() {
        // When offline, no request is made and isLoading stays false, so a tap on the retry button
        // checks the connection again.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ConnectionStatusView.setState(binding.emptyState.header, ConnectionStatusView.ConnectionState.NO_CONNECTION)
            binding.emptyState.root.visibility = View.VISIBLE
            binding.emptyState.emptyButtonClick.visibility = View.VISIBLE
            binding.shimmerContainer.visibility = View.GONE
            return
        }

        // Ignores a retry tap while a request is still in flight.
        if (isLoading) return

        isLoading = true
        binding.shimmerContainer.visibility = View.VISIBLE
        binding.emptyState.root.visibility = View.GONE

        lokalRetrofitClient.fetchSubmissionGuidelines(source, object : ResultCallback<SubmissionGuidelineData> {
            override fun onSuccess(data: SubmissionGuidelineData?) {
                // Only a non-null, non-empty list counts as a result. An empty list takes the same
                // path as an error.
                if (data != null && data.data != null && data.data.isNotEmpty()) {
                    selectedPosition = data.card
                   showGuidelines(data.data)
                } else {
                   ConnectionStatusView.setState(binding.emptyState.header, ConnectionStatusView.ConnectionState.ERROR)
                    showGuidelines(null)
                }
            }

            override fun onError(message: String) {
                ConnectionStatusView.setState(binding.emptyState.header, ConnectionStatusView.ConnectionState.ERROR)
                showGuidelines(null)
            }

            // A transport failure is reported as a slow connection, while onError is reported as
            // an error.
            override fun onFailure(message: String?) {
                ConnectionStatusView.setState(binding.emptyState.header, ConnectionStatusView.ConnectionState.SLOW_CONNECTION)
                showGuidelines(null)
            }
        })
    }

    private fun showGuidelines(guidelines: List<SubmissionGuidelineItem>?) {
        // The callback can arrive after the fragment has left its activity, so it touches no views
        // then.
        if (context == null || !isAdded) {
            isLoading = false
            return
        }

        if (guidelines == null || guidelines.isEmpty()) {
            ConnectionStatusView.setState(binding.emptyState.header, ConnectionStatusView.ConnectionState.ERROR)
            binding.emptyState.root.visibility = View.VISIBLE
        } else {
            // For example, with card 2 and five items, item 2 is marked selected. With card 7,
            // selectedPosition resets to -1, so no item is marked and no delayed call is posted.
            if (selectedPosition >= 0 && selectedPosition < guidelines.size) {
                guidelines[selectedPosition].isSelected = true
            } else {
                selectedPosition = -1
            }
            setupRecyclerView(guidelines)
            binding.guidelineList.visibility = View.VISIBLE
        }

        // Runs in both branches, so the shimmer is always hidden and the next request is allowed.
        binding.shimmerContainer.visibility = View.GONE
        isLoading = false
    }

    private fun setupRecyclerView(guidelines: List<SubmissionGuidelineItem>) {
        val guidelineContext = activity ?: return

        // The adapter gets the activity-scoped view model, so its state is shared with the host
        // activity.
        guidelinesAdapter = SubmissionGuidelineAdapter(guidelineContext, viewModel, guidelines)
        binding.guidelineList.layoutManager = LinearLayoutManager(guidelineContext)
        binding.guidelineList.adapter = guidelinesAdapter

        if (selectedPosition != -1) {
            // Called 500 ms later on the main thread, with the selection index.
            Handler(Looper.getMainLooper()).postDelayed({
                if (binding.guidelineList != null) {
                    binding.guidelineList.scrollToPosition(selectedPosition)
                }
            }, 500)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.empty_button_click -> loadGuidelines()
        }
    }
}

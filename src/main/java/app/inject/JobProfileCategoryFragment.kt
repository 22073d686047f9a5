/*
 * Shows a bottom sheet where a job seeker picks job roles grouped by category, then submits the
 * choice. onCreateView and onViewCreated read the launch arguments and ask the activity-scoped
 * category view model to load; setupObservers then maps its categoryState to a shimmer, an error
 * header or the content. Once data arrives, bindContent fills the list, validates the selection
 * against the minimum and maximum rules and submits. A successful submit is passed on through the
 * shared result view model. Every view access goes through the nullable binding, which exists only
 * between onCreateView and onDestroyView.
 */
package app.inject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.JobRoleCategoryAdapter
import app.ads.ConnectionStatusView
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding4.IconTextRowBinding
import app.binding4.MotionSearchScreenBinding
import decoration.SpacingItemDecoration2
import app.feed.events.DebouncedClickListener
import app.media.recordException3
import app.media.DebugLog.showViewToast
import app.tracking2.Event2
import app.resources.DimenRes
import app.resources.DrawableRes
import app.resources.ViewIds
import javax.inject.Inject
import jobs.seeker.ui.SeekerProfileJobCategoryUiModel
import lokal.feature.jobs.viewmodel.profile.JobProfileCategorySelectionViewModel
import lokal.feature.jobs.viewmodel.profile.JobProfileResultViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus

class JobProfileCategoryFragment : BaseBottomSheetFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every method that touches views reads it
     * into a local and returns early when it is null.
     */
    private var binding: MotionSearchScreenBinding? = null
    /**
     * Both view models are scoped to the activity, so their state outlives this fragment and is
     * shared with other fragments in the same activity.
     */
    private val categoryViewModel: JobProfileCategorySelectionViewModel by activityViewModels()
    private val resultViewModel: JobProfileResultViewModel by activityViewModels()
    /**
     * Falls back to "unknown" when the argument is missing or empty; sent with every analytics
     * event.
     */
    private var profileSource: String = "unknown"
    private var profileVariant: String? = null
    private var profileFormData: String? = null
    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker
    private var isEditFlow: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MotionSearchScreenBinding.inflate(inflater, container, false)
        // Read here rather than in onViewCreated because the screen event below is sent before the
        // view exists; a missing key or a null value stored by newInstance gives false.
        isEditFlow = arguments?.getBoolean("is_job_profile_edit_flow") ?: false
        analyticsEventsTracker.trackScreen("category_role_screen")

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        profileFormData = arguments?.getString("profile_form_data")
        // takeIf turns an empty string into null so the elvis fallback covers both null and "".
        profileSource = arguments?.getString("job_profile_source").takeIf { !it.isNullOrEmpty() }
            ?: "unknown"
        profileVariant = arguments?.getString("profile_variant")

        analyticsEventsTracker.trackViewEvent(
            event = "viewed_category_screen",
            bundle = AnalyticsEventBuilder()
                .putString("profile_source", profileSource)
                .putString("profile_variant", profileVariant)
                .putString(
                    "is_edit",
                    isEditFlow.toString()
                ).bundle
        )

        // Loading starts only after the arguments are read, because the form data is passed to the
        // view model and reused by the retry button.
        categoryViewModel.search(profileFormData.orEmpty())

        setupObservers()
    }

    private fun setupObservers() {
        // Listeners and observers are only set when the view exists.
        val currentBinding = binding ?: return

        currentBinding.closeImage.setOnClickListener(DebouncedClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        })

        // Search input acts as a button that opens the role search screen
        currentBinding.searchInput.apply {
            isClickable = true
            // Not focusable so a tap never opens the keyboard; the whole field only navigates to
            // the search screen.
            isFocusable = false
            setOnClickListener(DebouncedClickListener {
                analyticsEventsTracker.trackTapEvent(
                    "tap_category_search",
                    AnalyticsEventBuilder()
                        .putString("profile_source", profileSource)
                        .putString("profile_variant", profileVariant)
                        .putString("is_edit", isEditFlow.toString())
                        .bundle
                )
                val searchFragment = JobRoleSearchFragment.newInstance(
                    source = profileSource,
                    profileVariant = profileVariant
                )
                // Replacing the activity's container and adding to the back stack lets the back
                // button return to this screen.
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(ViewIds.fragmentContainer, searchFragment, JobRoleSearchFragment.getTag())
                    ?.addToBackStack(JobRoleSearchFragment.getTag())
                    ?.commit()
            })
        }

        // Data takes precedence over status: any resource carrying data is shown at once, whatever
        // its status, and the status branch runs only when data is null.
        categoryViewModel.categoryData.observe(viewLifecycleOwner) { resource ->
            resource.data?.let { jobProfileUi ->
                val categoryList = jobProfileUi.categories

                // Sort categories so that selected ones come first.
                val sortedCategories = categoryList.sortedWith { category1, category2 ->
                    val isCategory1Selected =
                        category1.roles.value?.any { it.isSelected.value == true } == true
                    val isCategory2Selected =
                        category2.roles.value?.any { it.isSelected.value == true } == true

                    // Reversed compare on Boolean, where false is less than true. With category1
                    // selected and category2 not, false compareTo true gives -1, so category1 goes
                    // first.
                    isCategory2Selected compareTo isCategory1Selected
                }

                // Bind a copy that carries the sorted categories
                val sortedJobProfileUi = jobProfileUi.copy(categories = sortedCategories)

                bindContent(sortedJobProfileUi)
                return@observe
            }

            when (resource.status) {
                ApiCallStatus.LOADING -> {
                    currentBinding.contentContainer.isVisible = false
                    currentBinding.headerBinding.root.isVisible = false
                    currentBinding.shimmerLayout.isVisible = true
                    currentBinding.shimmerLayout.startShimmer()
                }

                ApiCallStatus.ERROR,
                ApiCallStatus.FAILURE,
                ApiCallStatus.NO_INTERNET -> {
                    showErrorState(resource.status)
                }

                // SUCCESS with null data is reported as an exception and shown as a generic error,
                // because showErrorState maps every status except NO_INTERNET to ERROR.
                ApiCallStatus.SUCCESS -> {
                    val e = Exception("Success state with null data received.")
                    recordException3(e)
                    showErrorState(resource.status)
                }

                else -> {}
            }
        }

        // Add scroll listener
        currentBinding.itemsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                // Reports only when scrolling stops, once per gesture, and only for linear
                // layouts.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager is LinearLayoutManager) {
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val firstCompletelyVisibleItem =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val lastCompletelyVisibleItem =
                        layoutManager.findLastCompletelyVisibleItemPosition()

                    // Positions are sent 1-based. When nothing fits the query the layout manager
                    // returns NO_POSITION (-1), which is sent as 0.
                    analyticsEventsTracker.trackScrollEvent(
                        "scroll_category_list",
                        AnalyticsEventBuilder()
                            .putString(
                                "first_visible_position",
                                (firstVisibleItem + 1).toString()
                            )
                            .putString(
                                "first_completely_visible_position",
                                (firstCompletelyVisibleItem + 1).toString()
                            )
                            .putString(
                                "last_visible_position",
                                (lastVisibleItem + 1).toString()
                            )
                            .putString(
                                "last_completely_visible_position",
                                (lastCompletelyVisibleItem + 1).toString()
                            )
                            .putString(
                                "is_edit",
                                isEditFlow.toString()
                            )
                            .bundle
                    )
                }
            }
        })
    }

    private fun bindContent(profileUi: SeekerProfileJobCategoryUiModel) {
        val currentBinding = binding ?: return

        // Content replaces both the loading shimmer and the error header.
        currentBinding.headerBinding.root.isVisible = false
        currentBinding.shimmerLayout.isVisible = false
        currentBinding.shimmerLayout.stopShimmer()
        currentBinding.shimmerLayout.hideShimmer()

        currentBinding.contentContainer.isVisible = true
        currentBinding.secondaryText.text = profileUi.dataModel.title
        currentBinding.primaryText.text = profileUi.dataModel.subTitle

        currentBinding.itemsRecyclerView.apply {
            // A new layout manager and adapter are created on each call, so a reload rebuilds the
            // list from scratch.
            layoutManager = LinearLayoutManager(context)
            // The expanded category comes from the view model, so it survives reloads and view
            // recreation.
            val initialExpanded = categoryViewModel.selectedCategoryId
            val categoryAdapter = JobRoleCategoryAdapter(
                initialExpanded,
                analyticsEventsTracker,
                profileSource,
                profileVariant,
                categoryViewModel,
                isEditFlow
            )

            adapter = categoryAdapter

            val spacing = DimenRes.itemSpacing
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    SpacingItemDecoration2(
                        context,
                        spacing,
                        spacing
                    )
                )
            }

            categoryAdapter.replaceItems(profileUi.categories)
            categoryViewModel.selectedCategoryEvent.removeObservers(viewLifecycleOwner)
            // indexOfFirst returns -1 when no category has the id, which equals NO_POSITION, so
            // unknown ids are ignored.
            categoryViewModel.selectedCategoryEvent.observe(viewLifecycleOwner, Event2.ConsumableEventObserver<Int> { categoryId ->
                val roles = categoryAdapter.items
                val targetPosition = roles.indexOfFirst { it.dataModel.id == categoryId }
                if (targetPosition != RecyclerView.NO_POSITION) {
                    scrollToPosition(targetPosition)
                }
            })
        }

        // The button is disabled while a submit is running and enabled again whatever the outcome.
        categoryViewModel.submitResult.removeObservers(viewLifecycleOwner)
        categoryViewModel.submitResult.observe(viewLifecycleOwner) { submitResource ->
            when (submitResource.status) {
                ApiCallStatus.LOADING -> currentBinding.actionButton.isEnabled = false
                ApiCallStatus.SUCCESS -> {
                    currentBinding.actionButton.isEnabled = true
                    // Setting this on the activity-scoped result view model passes the completed
                    // submission to whoever observes it outside this fragment.
                    resultViewModel.profileSubmitted.value = true
                }

                ApiCallStatus.ERROR,
                ApiCallStatus.FAILURE,
                ApiCallStatus.NO_INTERNET -> currentBinding.actionButton.isEnabled = true

                else -> {}
            }
        }

        currentBinding.actionButton.setOnClickListener(DebouncedClickListener {
            val selectedRoles = categoryViewModel.getSelectedRoles()
            // Role ids are taken in selection order for the analytics event only.
            val selectedIds = selectedRoles.map { it.dataModel.id }.toIntArray()
            // The rules count distinct categories, not roles. Roles from categories 3, 3 and 7
            // give a count of 2.
            val selectedUniqueTermIds = selectedRoles.map { it.dataModel.jobCategoryId }.toSet()

            // The minimum selection rule is checked first, then the maximum
            val validation = profileUi.dataModel.minSelectionRequired
            // The min rule's error is used only when the count is below its limit and the rule has
            // a non-null mandatoryError; otherwise the max rule is checked. With min 3, max 5 and
            // a count of 2, the min error is shown and the max rule is never reached.
            val error = validation
                ?.takeIf { selectedUniqueTermIds.size < it.count }
                ?.mandatoryError
                ?: profileUi.dataModel.maxSelectionRequired?.takeIf {
                    selectedUniqueTermIds.size > it.count
                }?.mandatoryError

            when {
                // A null or blank error counts as valid, so a rule without a message never blocks
                // the submit.
                error.isNullOrBlank() -> {
                    analyticsEventsTracker.trackTapEvent(
                        event = "tap_profile_done",
                        bundle = AnalyticsEventBuilder()
                            .putString("profile_source", profileSource)
                            .putString("profile_variant", profileVariant)
                            .putString(
                                "selected_role",
                                selectedIds.joinToString()
                            )
                            .putString(
                                "is_edit",
                                isEditFlow.toString()
                            )
                            .bundle
                    )
                    categoryViewModel.submit()
                }

                else -> {
                    // The toast uses a custom view with an icon and the message.
                    val view = IconTextRowBinding.inflate(
                        LayoutInflater.from(currentBinding.actionButton.context)
                    )
                    view.iconImage.setImageResource(DrawableRes.errorIcon)
                    view.labelText.text = error
                    showViewToast(
                        currentBinding.actionButton.context,
                        error,
                        view.root
                    )
                }
            }
        })
        // Empty or null messages from the view model are ignored.
        categoryViewModel.errorMessage.observe(viewLifecycleOwner, Event2.ConsumableEventObserver<String?> { message ->
            if (!message.isNullOrEmpty()) {
                val view = IconTextRowBinding.inflate(
                    LayoutInflater.from(currentBinding.actionButton.context)
                )
                view.iconImage.setImageResource(DrawableRes.errorIcon)
                view.labelText.text = message
                showViewToast(
                    currentBinding.actionButton.context,
                    message,
                    view.root
                )
            }
        })
    }

    /**
     * The analytics event is sent before the binding check, so it is logged even when the view is
     * already gone.
     */
    private fun showErrorState(status: ApiCallStatus) {
        analyticsEventsTracker.trackViewEvent(
            "error_screen",
            AnalyticsEventBuilder()
                .putString("profile_source", profileSource)
                .putString("profile_variant", profileVariant)
                .putString(
                    "is_edit",
                    isEditFlow.toString()
                ).bundle
        )

        val currentBinding = binding ?: return

        currentBinding.contentContainer.isVisible = false
        currentBinding.headerBinding.root.isVisible = true

        // Only NO_INTERNET gets the no-connection state; ERROR, FAILURE and SUCCESS with null data
        // all show the generic error.
        val state = when (status) {
            ApiCallStatus.NO_INTERNET -> ConnectionStatusView.ConnectionState.NO_CONNECTION
            else -> ConnectionStatusView.ConnectionState.ERROR
        }
        ConnectionStatusView.setState(currentBinding.headerBinding.titleView, state)
        // Retry reloads with the same form data, and categoryState then drives the screen back
        // through loading.
        currentBinding.headerBinding.container.setOnClickListener(DebouncedClickListener {
            analyticsEventsTracker.trackTapEvent(
                "tap_retry", AnalyticsEventBuilder()
                    .putString("profile_source", profileSource)
                    .putString("profile_variant", profileVariant)
                    .putString(
                        "is_edit",
                        isEditFlow.toString()
                    ).bundle
            )
            categoryViewModel.search(profileFormData.orEmpty())
        })

        // The shimmer is stopped here as well, because the error may arrive while it is still
        // running from LOADING.
        currentBinding.shimmerLayout.isVisible = false
        currentBinding.shimmerLayout.stopShimmer()
        currentBinding.shimmerLayout.hideShimmer()
    }

    companion object {
        /**
         * Uses the class's simple name, which the fragment manager can use as the transaction tag.
         */
        private val TAG: String = JobProfileCategoryFragment::class.java.simpleName

        fun getTag(): String {
            return TAG
        }

        /**
         * isEditFlow may be null; it is stored as given, and a null value reads back as false in
         * onCreateView. A null variant is also stored and reads back as null.
         */
        fun newInstance(
            formData: String,
            source: String,
            variant: String?,
            isEditFlow: Boolean? = false
        ): JobProfileCategoryFragment {
            val fragment = JobProfileCategoryFragment()
            val args = bundleOf(
                "profile_form_data" to formData,
                "job_profile_source" to source,
                "profile_variant" to variant,
                "is_job_profile_edit_flow" to isEditFlow
            )
            fragment.arguments = args
            return fragment
        }
    }
}

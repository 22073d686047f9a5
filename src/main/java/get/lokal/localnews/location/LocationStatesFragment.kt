/*
 * Shows a three-column grid of locations supplied by a view model shared with the activity. A
 * load-status stream switches between the progress, retry and list views. A floating scroll
 * button's direction is kept in its view tag: the scroll listener writes 1 (scroll down) or -1
 * (scroll up) there, and onClick reads it back to choose the scroll and the analytics direction.
 * Taps on the retry view ask the view model to reload, which drives the status observer again.
 * State-selection events from a second activity-scoped view model are logged as analytics.
 */
package get.lokal.localnews.location

import app.analytics2.AnalyticsEventBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.talrara.BaseFragment
import app.binding3.LocationListBinding
import ui.decoration.EdgeSpacingDecoration
import get.lokal.localjobs.R
import logging.DebugLogger
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.viewmodel.LocationClickViewModel

class LocationStatesFragment : BaseFragment(), View.OnClickListener {
    override fun getScreenName(): String = "new_onboarding_screen"

    private lateinit var binding: LocationListBinding
    private var locationAdapter: LocationAdapter? = null
    private var listSpacingDecoration: EdgeSpacingDecoration? = null

    /**
     * Scoped to the activity through activityViewModels, so this instance outlives the fragment
     * and is the same object any other fragment of that activity receives.
     */
    private val locationViewModel: LocationViewModel by activityViewModels()

    private val clickViewModel: LocationClickViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        DebugLogger.debug("LocationStatesFragment onCreateView")
        return inflater.inflate(R.layout.fragment_location_states, container, false)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LocationListBinding.bind(view)
        // Bound to the view lifecycle owner, so the callback is dropped when the view is
        // destroyed. Back press logs an event and finishes the whole activity instead of popping
        // the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    screenTracker.trackEvent("tap_back", null)
                    requireActivity().finish()
                }
            })

        screenTracker.trackScreenView("viewed_location_screen", null)
        DebugLogger.debug("LocationStatesFragment onViewCreated")

        binding.locationRetry.setOnClickListener(this)
        // Starts at 1 because the scroll view opens at the top, so the first tap should scroll
        // down.
        binding.scrollButton.tag = 1
        binding.scrollButton.setOnClickListener(this)

        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { nestedScrollView, x, y, oldX, oldY ->
                DebugLogger.debug("LocationStatesFragment setOnScrollChangeListener $x $y $oldX $oldY")
                nestedScrollView?.let {
                    // The tag and icon change only at an edge. At the bottom they become -1 and
                    // the up icon; at the top they become 1 and the down icon. In between, nothing
                    // changes, so scrolling from the top to the middle keeps the tag at 1.
                    if (!nestedScrollView.canScrollVertically(+1)) {
                        binding.scrollButton.tag = -1
                        binding.scrollButton.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_scroll_up,
                                null
                            )
                        )
                    } else if (!nestedScrollView.canScrollVertically(-1)) {
                        binding.scrollButton.tag = 1
                        binding.scrollButton.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_scroll_down,
                                null
                            )
                        )
                    }
                    DebugLogger.debug("LocationStatesFragment can scroll 1 " + nestedScrollView.canScrollVertically(+1))
                    DebugLogger.debug("LocationStatesFragment can scroll -1 " + nestedScrollView.canScrollVertically(-1))
                }
            })

        observeData()
    }

    /**
     * Compares the first child's height plus its vertical margins with the scroll view's height
     * minus its vertical padding. For example, 1200 + 16 + 0 = 1216 against 1000 - 8 - 8 = 984
     * gives true. The child's params must be FrameLayout.LayoutParams or the cast throws. Returns
     * false when there is no child.
     */
    private fun isContentOverflowing(): Boolean {
        if (binding.nestedScrollView.childCount > 0) {
            val contentView = binding.nestedScrollView.getChildAt(0)
            val childParams = contentView.layoutParams as FrameLayout.LayoutParams
            val childSize: Int =
                contentView.height + childParams.topMargin + childParams.bottomMargin
            val parentSpace: Int =
                binding.nestedScrollView.height - binding.nestedScrollView.paddingTop - binding.nestedScrollView.paddingBottom

            DebugLogger.debug("LocationStatesFragment childSize $childSize")
            DebugLogger.debug("LocationStatesFragment parentSpace $parentSpace")
            return childSize > parentSpace
        }
        return false
    }

    fun observeData() {
        // Each status only toggles visibility, and exactly one of the three views is shown. Any
        // other status leaves the views as they are.
        locationViewModel.locationResponseStatus.observe(viewLifecycleOwner) {
            when (it) {
                ApiCallStatus.LOADING -> {
                    binding.locationProgress.visibility = View.VISIBLE
                    binding.locationRetryGroup.visibility = View.GONE
                    binding.locationList.visibility = View.GONE
                }

                ApiCallStatus.ERROR -> {
                    binding.locationProgress.visibility = View.GONE
                    binding.locationRetryGroup.visibility = View.VISIBLE
                    binding.locationList.visibility = View.GONE
                }

                ApiCallStatus.SUCCESS -> {
                    binding.locationProgress.visibility = View.GONE
                    binding.locationRetryGroup.visibility = View.GONE
                    binding.locationList.visibility = View.VISIBLE
                }

                else -> {}
            }
        }

        // Every non-null emission builds a fresh three-column layout manager and adapter, so
        // reloads replace the whole list. Null emissions are ignored. The adapter is null when the
        // fragment has no activity.
        locationViewModel.locations.observe(viewLifecycleOwner) { locations ->
            if (locations == null) {
                return@observe
            }
            DebugLogger.debug("LocationStatesFragment locations is $locations")
            DebugLogger.debug("LocationStatesFragment locationAdapter is null")
            binding.locationList.layoutManager =
                GridLayoutManager(context, 3)
            locationAdapter = activity?.let { LocationAdapter(it, locations) }
            binding.locationList.adapter = locationAdapter

            // One decoration object is built once and reused on every emission.
            val spacingDecoration = listSpacingDecoration
                ?: createSpacingDecoration().also { listSpacingDecoration = it }
            binding.locationList.removeItemDecoration(spacingDecoration)
            binding.locationList.addItemDecoration(spacingDecoration)

            // Show the scroll button only once the list is laid out and overflows the scroll view
            binding.locationList.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    // Runs after the next layout pass, so heights are measured before the overflow
                    // check. It then removes itself, so the check runs once per emission.
                    override fun onGlobalLayout() {
                        binding.scrollButton.visibility =
                            if (isContentOverflowing()) View.VISIBLE else View.GONE
                        binding.locationList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            )
        }

        // Only "select_state" does any work, and "idle" is deliberately ignored. The logged id
        // falls back to -1 when the shared user location has no value yet.
        clickViewModel.clickActionEventStream.observe(viewLifecycleOwner) {
            when (it.action) {
                "select_state" -> {
                    DebugLogger.debug("LocationStatesFragment select_state is clicked")
                    screenTracker.trackEvent(
                        "selected_region",
                        AnalyticsEventBuilder()
                            .setType("location")
                            .setId(locationViewModel.userLocation.value?.locationId ?: -1)
                            .getBundle()
                    )
                }

                "idle" -> {
                }

            }
        }
    }

    /**
     * Resolves the 8, 8, 26 and 0 dp dimensions to pixels, truncating each with toInt. They are
     * passed in that order together with a false flag.
     */
    private fun createSpacingDecoration(): EdgeSpacingDecoration =
        EdgeSpacingDecoration(
            resources.getDimension(R.dimen.dp_8).toInt(),
            resources.getDimension(R.dimen.dp_8).toInt(),
            resources.getDimension(R.dimen.dp_26).toInt(),
            resources.getDimension(R.dimen.dp_0).toInt(),
            false
        )

    /**
     * The retry view only asks for a reload; the status and list observers then update the screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.locationRetry -> locationViewModel.reloadLocations()
            R.id.scrollButton -> {
                val eventBuilder = AnalyticsEventBuilder()
                // Compares the boxed tag with the Int values 1 and -1. If the tag holds neither
                // value, no scroll happens and no direction is set, but the event is still sent.
                if (v.tag == 1) {
                    eventBuilder.setDirection("down")
                    binding.nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN)
                } else if (v.tag == -1) {
                    eventBuilder.setDirection("up")
                    binding.nestedScrollView.fullScroll(NestedScrollView.FOCUS_UP)
                }
                // The same event name is sent for both directions. Only the direction in the
                // bundle tells them apart.
                screenTracker.trackEvent(
                    "tap_scroll_up",
                    eventBuilder.getBundle()
                )
            }

        }
    }
}

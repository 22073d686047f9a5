/*
 * Shows the applicants for one job posting: a job card at the top, then a paged list of
 * applicants, with analytics, retry and calling of applicants. onViewCreated reads the posting, or
 * its id, from the arguments and asks JobApplicantViewModel for the posting, and observeViewModel
 * feeds the results back into the binding. Binding a posting turns on pagination and requests the
 * first applicants page, and each later page is requested from the scroll listener until an empty
 * page arrives. The pageNumber, loading and classifiedLoaded fields are shared by the observers,
 * the scroll listener and the retry button, so the order in which they are set matters.
 */
package get.lokal.localnews.classifiedservice.jobs

import adapters.ApplicantsAdapter
import app.analytics2.AnalyticsEventBuilder
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import app.binding3.GoldApplicantFtueBinding
import app.binding3.JobApplicantBinding
import app.ui.decoration.SpacingItemDecoration as SpaceItemDecoration
import get.lokal.localjobs.R
import app.feed.events.ViewListener
import lokal.feature.jobs.datamodels.ApplicantDetails
import lokal.feature.jobs.viewmodel.JobApplicantViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.categories.Category
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.classifieds.ClassifiedPrimaryDetail
import lokal.libraries.common.utils.PrefUtils
import app.navigation.IntentFactory
import app.navigation.Logger
import analytics.AnalyticsEventsTracker
import uk.co.deanwild.materialshowcaseview.ShowcaseTooltip
import app.media.DateFormatter
import app.media.ImageLoader
import app.media.IntentUtils
import javax.inject.Inject

class JobSeekerPreferenceFragment : HiltInjectedFragment(), ViewListener, View.OnClickListener {

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    private lateinit var binding: JobApplicantBinding

    private lateinit var adapter: ApplicantsAdapter

    private var classified: Classified? = null
    /**
     * Set only when a posting has been bound; scroll pagination and the job card's visibility in
     * the error state both depend on it, and the retry button uses it to choose what to reload.
     */
    private var classifiedLoaded = false
    /**
     * True from the moment a page request is sent until the next applicantsStatus update, so the
     * scroll listener does not ask for the same page twice.
     */
    private var loading = false

    /**
     * Taken from the posting itself when the fragment was opened with a full posting, because the
     * id argument is read only when no posting was passed.
     */
    private var classifiedId = -1

    /**
     * The next applicants page to request. It starts at 1, rises by one after each non-empty page
     * and jumps to maxPage after an empty one.
     */
    private var pageNumber = 1
    private val prefetchThreshold = 5
    /**
     * Acts as an end-of-list marker: once pageNumber holds this value, the pageNumber < maxPage
     * check stops any further scroll loading.
     */
    private val maxPage = Int.MAX_VALUE - 1000

    private val viewModel: JobApplicantViewModel by viewModels()

    override fun getScreenName(): String {
        return "applicant_list_screen"
    }

    /**
     * Track when user taps on job details
     */
    private fun trackJobDetailsTap() {
        getScreenTracker().trackTap(
            "tap_job_details_card",
            buildClassifiedBundle()
        )
    }

    /**
     * Track viewed applicant profile card
     */
    override fun onScrolled(position: Int) {
        getScreenTracker().trackImpression(
            "viewed_applicant_profile_card",
            buildApplicantBundle(position),
        )
    }

    /**
     * Track when user taps on applicant profile card
     */
    private fun trackApplicantProfileTap(applicantId: Int, source: String) {
        getScreenTracker().trackTap(
            "tap_applicant_profile_card",
            AnalyticsEventBuilder()
                .setSource(source)
                .putAll(buildApplicantBundle(applicantId))
                .build(),
        )
    }

    private fun setupRecyclerView() {
        // The fragment itself is the adapter's listener, so row events come back through
        // onScrolled, onViewPairAligned, onStateChanged and onTitleChanged.
        adapter = ApplicantsAdapter(requireContext(), this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        context?.let {
            binding.recyclerView.addItemDecoration(SpaceItemDecoration(it, R.dimen.dp_8))
        }

        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Pages are requested only when scrolling stops, and never while a request is
                    // pending.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    if (loading) return
                    // Pagination
                    layoutManager?.let {
                        val firstVisibleItemPosition = it.itemCount
                        val lastVisibleItemPosition = it.findLastVisibleItemPosition()

                        // All three conditions must hold: the end of the list has not been
                        // reached, the visible-range check passes with prefetchThreshold 5, and a
                        // posting is bound. With pageNumber 3 and a posting loaded, this requests
                        // page 3.
                        if (pageNumber < maxPage &&
                            firstVisibleItemPosition <= lastVisibleItemPosition + prefetchThreshold &&
                            classifiedLoaded
                        ) {
                            loadApplicants(pageNumber)
                            // The first page uses the shimmer placeholder, so the bottom progress
                            // bar is shown only from page 2 on.
                            if (pageNumber > 1) binding.progressBar.visibility = View.VISIBLE
                        }
                    }
                }
            },
        )
    }

    private fun updateViewVisibility() {
        binding.jobInfo.root.visibility = if (classifiedLoaded) View.VISIBLE else View.GONE
        // Every caller reaches this from an error path, so the error view is always made visible
        // here, with the job card kept only if a posting is already bound.
        binding.errorView.root.visibility = View.VISIBLE
    }

    private fun setClickListeners() {
        binding.jobInfo.card.setOnClickListener(this)
        binding.errorView.emptyButtonClick.setOnClickListener(this)
    }

    private fun observeViewModel() {
        viewModel.applicantsStatus.observe(
            viewLifecycleOwner,
            { status ->
                loading = false
                when (status) {
                    ApiCallStatus.SUCCESS -> {
                        binding.shimmerLayout.stopShimmer()
                        binding.shimmerLayout.hideShimmer()
                        binding.shimmerLayout.visibility = View.GONE
                    }
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                        // A failure on page 1 leaves nothing on screen, so it gets the full error
                        // view; on a later page a short snackbar is shown and the loaded rows
                        // stay.
                        if (pageNumber == 1) {
                            toggleAnimatedPic(false)
                        } else {
                            Snackbar.make(
                                binding.root,
                                R.string.general_error_text,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                    ApiCallStatus.NO_INTERNET -> {
                        if (pageNumber == 1) {
                            toggleAnimatedPic(true)
                        } else {
                            Logger.showNoNetworkError(context, binding.root, true)
                        }
                    }

                    else -> { }
                }

                // The bottom spinner is hidden after every status, whatever the outcome.
                binding.progressBar.visibility = View.GONE
            },
        )

        viewModel.applicantsData.observe(
            viewLifecycleOwner,
            { data ->
                if (data != null) {
                    // An empty or null list means there are no more pages, so pageNumber is set to
                    // maxPage; a non-empty one moves to the next page before the rows are
                    // appended.
                    if (!data.applicantsDetailsList.isNullOrEmpty()) {
                        pageNumber++
                        showApplicants(data.applicantsDetailsList)
                    } else {
                        pageNumber = maxPage
                    }
                }
            },
        )

        // Failures while loading the posting always use the full error view, because nothing can
        // be listed without it.
        viewModel.classifiedStatus.observe(
            viewLifecycleOwner,
            { status ->
                when (status) {
                    ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                        toggleAnimatedPic(false)
                    }
                    ApiCallStatus.NO_INTERNET -> {
                        toggleAnimatedPic(true)
                    }
                    else -> { }
                }
            },
        )

        viewModel.classified.observe(
            viewLifecycleOwner,
            { classified ->
                if (classified != null) {
                    bindClassified(classified)
                }
            },
        )
    }

    private fun showApplicants(list: ArrayList<ApplicantDetails>) {
        adapter.addApplicants(list)
        binding.progressBar.visibility = View.GONE
    }

    private fun bindClassified(classified: Classified) {
        // This calls adapter.setClickable, so the adapter must already exist; that is why
        // onViewCreated calls setupRecyclerView before setClassified.
        updateCtaVisibility(classified.expireOn)
        classifiedLoaded = true
        this.classified = classified
        if (!classified.creatives.isNullOrEmpty()) {
            // Only the first creative is shown. A null or empty list falls back to the placeholder
            // drawable, which needs a context.
            val creative = classified.creatives?.getOrNull(0)
            ImageLoader.loadImage(
                context,
                creative?.file,
                binding.jobInfo.imageView,
                R.drawable.placeholder_image_posts
            )
        } else {
            context?.let {
                binding.jobInfo.imageView.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.placeholder_image_posts))
            }
        }
        binding.jobInfo.titleText.text = classified.title
        binding.jobInfo.subtitleText.text = classified.companyName
        val primaryDetail: ClassifiedPrimaryDetail? = classified.primaryDetails
        binding.jobInfo.captionText.text = primaryDetail?.salary
        binding.jobInfo.root.visibility = View.VISIBLE
        // The premium status value fills the all_applicants format string; with no context
        // attached the label is left empty.
        binding.tvAllApplicants.text =
            if (context != null) {
                String.format(
                    requireContext().getString(R.string.all_applicants),
                    classified.jobSeekerPremiumStatus
                )
            } else {
                ""
            }

        binding.tvGoldApplicantMessage.visibility = View.VISIBLE
        binding.tvAllApplicants.visibility = View.VISIBLE

        // Binding a posting always triggers a request for the current page, so the first page
        // follows either argument path.
        loadApplicants(pageNumber)

        // The status label below needs resources, so without a context the method stops here,
        // after applicants have already been requested.
        context ?: return

        // The value comes from newInstanceWithId and defaults to -1 when absent. Only -4 (expired
        // label, red) and 3 (approved label, green) change the status text; any other value leaves
        // it as laid out.
        when (arguments?.getInt("submission_status_extra", -1)) {
            -4 -> {
                binding.jobInfo.footerText.text =
                    requireContext().getString(R.string.expired_post)
                binding.jobInfo.footerText.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.job_status_rejected_or_expired
                    )
                )
                binding.jobInfo.footerText.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.rr_bg_red_f_8
                )
            }

            3 -> {
                binding.jobInfo.footerText.text =
                    requireContext().getString(R.string.approved_posts)
                binding.jobInfo.footerText.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.job_status_approved
                    )
                )
                binding.jobInfo.footerText.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.rr_bg_green_f_8
                )
            }
        }
    }

    private fun loadApplicants(page: Int) {
        // Without a posting id there is nothing to request, so the posts screen is opened and the
        // hosting activity is finished.
        if (classifiedId == -1) {
            IntentUtils.openPostsMain(context)
            activity?.finish()
            return
        }
        loading = true
        viewModel.loadApplicants(classifiedId, page)
    }

    private fun loadClassifiedDetails(id: Int) {
        // The shimmer stays on until applicantsStatus reports SUCCESS, which stops and hides it.
        viewModel.loadClassified(id)
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    /**
     * Build applicant bundle for analytics
     */
    private fun buildApplicantBundle(applicantId: Int): Bundle {
        // Adds the posting's fields and then the applicant id as the user id, so every applicant
        // event carries both.
        return AnalyticsEventBuilder()
            .putAll(buildClassifiedBundle())
            .setUserId(applicantId.toString())
            .build()
    }

    /**
     * Build classified bundle for analytics
     */
    private fun buildClassifiedBundle(): Bundle {
        // Before a posting is bound the id is null and the status is sent as -1.
        return AnalyticsEventBuilder()
            .setCategoryNameEng("jobs")
            .setClassifiedId(classified?.getId()?.toString())
            .setClassifiedStatus(classified?.status ?: -1)
            .build()
    }

    private fun toggleAnimatedPic(show: Boolean) {
        if (context == null) return
        // The animated picture is used for no-internet and the static one for other failures, and
        // then the shared error layout is shown.
        if (show) {
            binding.errorView.animatedPic.visibility = View.VISIBLE
            binding.errorView.pic.visibility = View.GONE
        } else {
            binding.errorView.animatedPic.visibility = View.GONE
            binding.errorView.pic.visibility = View.VISIBLE
        }

        updateViewVisibility()
    }

    private fun updateCtaVisibility(expireOn: String?) {
        // The day count can be overridden in preferences and defaults to 3. Rows are clickable
        // only when DateFormatter.daysSince returns a value from 0 up to this count: with the
        // default, 2 enables them, while 5 or -1 disables them.
        val ctaActiveDayCount =
            PrefUtils.getIntOrDefault(
                context,
                "cta_active_day_count",
                3
            )

        adapter.clickable = DateFormatter.daysSince(expireOn).let { daysSince ->
            ((daysSince != -1) && daysSince <= ctaActiveDayCount)
        }
    }

    private fun setClassified(classified: Classified?) {
        // A null posting is ignored here; the id path binds later through the classified observer
        // instead.
        if (classified != null) {
            this.classified = classified
            classifiedId = classified.getId() ?: -1
            bindClassified(classified)
            classifiedLoaded = true
        }
    }

    private fun trackScreenViewed() {
        getScreenTracker().trackScreenView(
            "viewed_screen_applicants_list",
            buildClassifiedBundle()
        )
    }
    /**
     * Track a call tap on an applicant
     */
    private fun trackCall(applicantId: Int) {
        // -1 is skipped, so no call event is logged without an applicant id.
        if (applicantId == -1) return
        getScreenTracker().trackTap(
            "tap_call",
            buildApplicantBundle(applicantId),
        )
    }

    override fun onViewPairAligned(view: View?, otherView: View?, position: Int) {
        // Builds a first-time guide overlay from the gold-applicant layout, anchored to the two
        // views the adapter reports; nothing is shown if either view is null.
        if (view != null && otherView != null) {
            val ftue: GoldApplicantFtueBinding =
                GoldApplicantFtueBinding.inflate(LayoutInflater.from(context))
            Logger.buildFtue(
                activity, view, otherView, position, ftue.root, "",
                true, ShowcaseTooltip.Position.CENTER, null, true, false, -1
            )
                .show(activity)
        }
    }

    override fun onStateChanged(index: Int, applicantId: Int, value: String, isCta: Boolean) {
        // The source tells whether the tap came from the row's action button or from the card
        // itself, and the current posting is passed on to the applicant screen.
        trackApplicantProfileTap(applicantId, if (isCta) "tap_cta" else "tap_card")
        IntentFactory.openJobSeeker(context, applicantId, classified, value)
    }

    override fun onClick(view: View?) {
        if (view == binding.jobInfo.card) {
            trackJobDetailsTap()
            // Only posting types 1010 (video screen) and 1008 or 1009 (description screen) open
            // anything; for other types the tap is only tracked.
            when (classified?.getType()) {
                1010 -> {
                    startActivity(
                        IntentFactory.createJobVideoIntent(
                            context,
                            classified,
                            Category(),
                            -1,
                            false,
                        ),
                    )
                }
                1008, 1009 -> {
                    startActivity(
                        IntentFactory.createJobDescriptionIntent(
                            context,
                            classified,
                            Category(),
                            -1,
                            false,
                        ),
                    )
                }
            }
        } else if (view == binding.errorView.emptyButtonClick) {
            // Retry reloads whatever failed: the posting if it was never bound, otherwise the
            // current applicants page. The error view is hidden right away, and it comes back if
            // the request fails again.
            if (!classifiedLoaded) loadClassifiedDetails(classifiedId) else loadApplicants(pageNumber)
            binding.errorView.root.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = JobApplicantBinding.inflate(inflater, container, false)
        analyticsEventsTracker.setCurrentScreen(getScreenName())
        return binding.root
    }

    /**
     * Holds the number while the call-permission dialog is open, so onRequestPermissionsResult can
     * still place the call.
     */
    private var pendingPhone: String? = null

    override fun onTitleChanged(index: Int, mobileNo: String, applicantId: Int) {
        context ?: return
        trackCall(applicantId)

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // With the permission already granted the call is placed straight away; otherwise the
            // number is kept and the permission is requested with code 11, which the result
            // handler checks.
            IntentUtils.startPhoneCall(context, "tel:$mobileNo")
            pendingPhone = null
        } else {
            pendingPhone = mobileNo
            Logger.requestCallPermissionFragment(this, 11)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array means no answer was given, so the pending number is kept and
        // nothing is done.
        if (grantResults.isEmpty()) return
        if (requestCode == 11) {
            // Granted places the call directly; denied falls back to opening the dialer with the
            // number, and the pending number is cleared either way.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingPhone?.let {
                    IntentUtils.startPhoneCall(context, "tel:$it")
                }
            } else {
                pendingPhone?.let {
                    IntentUtils.dialPhone(context, it)
                }
            }
            pendingPhone = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A full posting argument takes priority; the id argument is read only when no posting was
        // passed. If neither is present the activity is finished.
        classified = arguments?.getParcelable("classified_extra")
        if (classified == null) classifiedId = arguments?.getInt("classified_id_extra") ?: -1
        if (classified == null && classifiedId == -1) {
            activity?.finish()
        } else {
            if (classifiedId != -1) {
                loadClassifiedDetails(classifiedId)
            }
        }
        // The adapter must exist before setClassified, whose binding path calls
        // adapter.setClickable, and the observers must be registered before any results arrive.
        setupRecyclerView()
        observeViewModel()
        setClickListeners()
        trackScreenViewed()
        setClassified(classified)
    }

    companion object {
        /**
         * Stores the posting under the key that onViewCreated reads first, so no posting request
         * is made.
         */
        fun newInstanceWithClassified(classified: Classified): JobSeekerPreferenceFragment =
            JobSeekerPreferenceFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("classified_extra", classified)
                }
            }

        /**
         * Stores the id for a posting request and the submission status that picks the label in
         * bindClassified.
         */
        fun newInstanceWithId(jobId: Int, submissionStatus: Int): JobSeekerPreferenceFragment =
            JobSeekerPreferenceFragment().apply {
                arguments = Bundle().apply {
                    putInt("classified_id_extra", jobId)
                    putInt("submission_status_extra", submissionStatus)
                }
            }
    }
}

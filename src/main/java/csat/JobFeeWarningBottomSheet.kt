/*
 * Shows a three-page swipeable warning about job fees in a bottom sheet, with previous and next
 * arrows and their word labels. onViewCreated builds the pager from string and drawable resources
 * and logs page 1 as viewed. It then listens for page changes to log each later page once, update
 * currentPage and show or hide the arrows. Arrow taps move the pager one page, and the page-change
 * listener then updates the arrow state. The tracked flags and currentPage are plain fields, so
 * they last only as long as this fragment instance.
 */
package csat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.binding3.FeesWarningBottomSheetBinding
import app.feewarning.FeeWarningAdapter
import app.warning.WarningData
import get.lokal.localjobs.R
import javax.inject.Inject

class JobFeeWarningBottomSheet : BaseCardSheetFragment(), View.OnClickListener {

    private var binding: FeesWarningBottomSheetBinding? = null
    /**
     * Throws when used outside the span from onCreateView to onDestroyView, because binding is
     * null there.
     */
    private val requireBinding get() = checkNotNull(binding)

    private val screenName = "warning screen"
    /**
     * Stays -1 until setupPager runs, then holds the number of built pages, which is 3.
     */
    private var pageCount = -1
    // Set to 1 once the view event of the matching page has been tracked
    private var initialPageTracked = 0
    private var secondPageTracked = 0
    private var thirdPageTracked = 0
    /**
     * Follows the pager position. It is updated only in onPageSelected, after handlePageSelected
     * has run.
     */
    private var currentPage = 0

    @Inject
    lateinit var analyticsEventsTracker: AnalyticsEventsTracker

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): JobFeeWarningBottomSheet {
            val bottomSheet = JobFeeWarningBottomSheet()
            bottomSheet.arguments = bundle
            return bottomSheet
        }
    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                R.id.bsFeesWarningNextArrow -> {
                    // On the last page (position 2 of 3) a next tap is ignored, and on page 0 a
                    // previous tap is ignored. Otherwise the pager moves one page with animation.
                    if (currentPage == pageCount-1) return
                    requireBinding.viewPager.setCurrentItem(currentPage+1,true)
                }
                R.id.bsFeesWarningPreviousArrow -> {
                    if (currentPage == 0) return
                    requireBinding.viewPager.setCurrentItem(currentPage-1,true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen view is logged once per creation, before any view exists.
        analyticsEventsTracker.trackScreenView(screenName)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FeesWarningBottomSheetBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        // Page 0 is marked as tracked before it is logged, so handlePageSelected never logs it
        // again when the user swipes back.
        initialPageTracked = 1
        trackWarningViewed(currentPage)
        // currentPage is 0 when the sheet first shows, so the previous arrow starts hidden and
        // showArrowWords hides its word too.
        if (currentPage == 0) requireBinding.previousArrow.visibility = View.INVISIBLE
        showArrowWords()
        requireBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // With 3 pages, selecting 2 hides next, and selecting 0 hides previous. Selecting 1
            // makes any hidden arrow visible again. The word labels are then synced to the arrows.
            override fun onPageSelected(position: Int) {
                handlePageSelected(position)
                currentPage = position
                if (currentPage == pageCount-1) {
                    requireBinding.nextArrow.visibility = View.INVISIBLE
                } else if (currentPage == 0) {
                    requireBinding.previousArrow.visibility = View.INVISIBLE
                }
                else {
                    if (requireBinding.nextArrow.visibility == View.INVISIBLE)
                        requireBinding.nextArrow.visibility = View.VISIBLE
                    if (requireBinding.previousArrow.visibility == View.INVISIBLE)
                        requireBinding.previousArrow.visibility = View.VISIBLE
                }
                showArrowWords()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    // Each arrow's word shows only while its arrow does, so no word stands where a tap does nothing.
    private fun showArrowWords() {
        requireBinding.root.findViewById<View>(R.id.bsFeesWarningPreviousWord).visibility = requireBinding.previousArrow.visibility
        requireBinding.root.findViewById<View>(R.id.bsFeesWarningNextWord).visibility = requireBinding.nextArrow.visibility
    }

    private fun setupButtons() {
        requireBinding.nextArrow.setOnClickListener(this)
        requireBinding.previousArrow.setOnClickListener(this)
        setupPager()
    }

    private fun setupPager() {
        val items = buildWarningItems()
        val adapter = FeeWarningAdapter(requireContext(), items)
        requireBinding.viewPager.adapter = adapter
        // pageCount comes from a second list built the same way, so it equals items.size.
        pageCount = buildWarningItems().size
    }

    /**
     * Each of positions 1 and 2 is logged at most once. Position 0 is already flagged in
     * onViewCreated, and higher positions are never logged.
     */
    private fun handlePageSelected(position: Int) {
        when {
            position == 0 && initialPageTracked == 0 -> {
                trackWarningViewed(position)
            }
            position == 1 && secondPageTracked == 0 -> {
                trackWarningViewed(position)
                secondPageTracked = 1
            }
            position == 2 && thirdPageTracked == 0 -> {
                trackWarningViewed(position)
                thirdPageTracked = 1
            }
        }
    }

    private fun trackWarningViewed(position: Int) {
        analyticsEventsTracker.trackViewEvent(
            "viewed_warning_screen",
            AnalyticsEventBuilder()
                .setClassifiedId(arguments?.getInt("id").toString())
                .setCategoryNameEng("jobs")
                .setSource("fees_info_button")
                .setPageNo((position+1).toString())
                .build()
        )
    }

    /**
     * The order of the adds sets the page order, and each item holds a title, an icon and a
     * message in that order.
     */
    private fun buildWarningItems(): List<WarningData> {
        val warningList = mutableListOf<WarningData>()
        with(warningList) {
            val title1 = requireContext().resources.getString(R.string.job_fee_warning_title1)
            val content1 = requireContext().resources.getString(R.string.job_fee_warning_message1)
            add(WarningData(title1, R.drawable.job_handshake_icon,content1))

            val title2 = requireContext().resources.getString(R.string.job_fee_warning_title2)
            val content2 = requireContext().resources.getString(R.string.job_fee_warning_message2)
            add(WarningData(title2, R.drawable.job_spy_icon, content2))

            val title3 = requireContext().resources.getString(R.string.job_fee_warning_title3)
            val content3 = requireContext().resources.getString(R.string.job_fee_warning_message3)
            add(WarningData(title3, R.drawable.fess_warning_img3, content3))
        }
        return warningList
    }
}

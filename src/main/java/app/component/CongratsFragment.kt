/*
 * Shows a congratulations dialog with a looping remote Lottie animation, plus a title and a
 * benefit list read from preferences, and records analytics for the screen view and taps. onCreate
 * names the screen to the injected tracker, and onViewCreated then fills the views and logs the
 * view. However the dialog closes, onDismiss calls the RefreshListener given to newInstance.
 */
package app.component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapters.StringListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics4.BundleKeys
import app.binding4.LottieListBinding
import app.feed.events.RefreshListener
import com.airbnb.lottie.LottieDrawable
import app.ui.decoration.SpacingItemDecoration
import javax.inject.Inject
import lokal.libraries.common.utils.PrefUtils
import res.DimenRes
import res.ViewIds
import analytics.AnalyticsEventsTracker

class CongratsFragment : BaseDialogFragment(), View.OnClickListener {

    companion object {

        // Factory method to create new instance of CongratsFragment
        fun newInstance(args: Bundle, listener: RefreshListener) =
            CongratsFragment().apply {
                arguments = args
                this.listener = listener
            }
    }

    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventsTracker

    /**
     * Set only through newInstance; a sheet the system recreated has none and onDismiss notifies
     * its activity instead.
     */
    private lateinit var listener: RefreshListener

    private lateinit var binding: LottieListBinding

    private fun setupCongratsView() {
        // A missing preference leaves the title empty.
        binding.titleText.text = PrefUtils.getStringOrDefault(context, "congrats_message", "")

        // Exceptions while configuring the animation are only printed, so the dialog still opens
        // without it.
        try {
            val animationView = binding.loadingAnimation
            animationView.setRepeatCount(LottieDrawable.INFINITE)
            animationView.setRepeatMode(LottieDrawable.RESTART)
            // Failures of the remote load arrive through this listener rather than the catch
            // block.
            animationView.setFailureListener{
                printFailure(it)
            }
            animationView.setAnimationFromUrl("https://media.app-cdn.example/animations/congratulations_badge.json")
            animationView.playAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun printFailure(it: Throwable) {
        it.printStackTrace()
    }

    private fun trackViewed() {
        analyticsEventTracker.trackScreenView(BundleKeys.viewedSuccessGoldPlan)
    }

    private fun trackEvent(eventName: String) {
        analyticsEventTracker.sendEvent(eventName)
    }

    private fun setupBenefits() {

        // A missing or null set gives an empty list; row order is the set's iteration order.
        val itemList = (PrefUtils.getStringSetOrDefault(context, "gold_plan_benefits", HashSet()) ?: emptySet()).toList()
        binding.itemList.adapter = StringListAdapter(itemList)
        binding.itemList.layoutManager = LinearLayoutManager(binding.itemList.context)
        binding.itemList.addItemDecoration(
            SpacingItemDecoration(
                binding.itemList.context,
                DimenRes.itemSpacing
            )
        )
    }

    private fun setupClickListeners() {
        binding.headerLayout.setOnClickListener(this)
        binding.iconImage.setOnClickListener(this)
    }

    override fun getScreenName(): String? {
        return BundleKeys.seekerGoldPlan
    }

    /**
     * Each id logs its own event before dismissing, and the dismissal then reaches onDismiss and
     * the listener.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.exploreMoreJobs -> {
                trackEvent("tap_explore_more_jobs")
                dismiss()
            }
            ViewIds.cancelPayment -> {
                trackEvent(BundleKeys.tapSuccessPaymentCancel)
                dismiss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventTracker.setScreen(this.getScreenName())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = LottieListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        (if (this::listener.isInitialized) listener else activity as? RefreshListener)?.onEmptyState()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCongratsView()
        setupClickListeners()
        setupBenefits()
        trackViewed()
    }

}

/*
 * Shows a payment-failure bottom sheet whose message depends on the ProcessState passed in the
 * arguments, with try-again and close actions. create sets the arguments and the RefreshListener.
 * onCreate logs a screen view. onViewCreated then reads the state, sets the text and click
 * handlers, and logs a viewed event with the user's id, name and phone from preferences. Try again
 * logs a tap, asks the listener to load more and dismisses the sheet, while close logs a tap and
 * dismisses it. Both tap events carry the failure type from buildStatusBundle.
 */
package csat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsEventsTracker
import app.analytics2.AnalyticsEventBuilder
import app.analytics4.BundleKeys
import app.binding3.BottomSheetPaymentErrorBinding
import app.feed.events.RefreshListener
import app.media.AppInfoUtils
import get.lokal.localjobs.R
import javax.inject.Inject
import belrinex.ProcessState
import lokal.libraries.common.utils.PrefUtils

class PaymentFailedBottomSheet : BaseDialogSheetFragment(), View.OnClickListener {

    private var binding: BottomSheetPaymentErrorBinding? = null
    /**
     * Throws if used before onCreateView inflates the binding.
     */
    private val getBinding get() = checkNotNull(binding)
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventsTracker
    private var paymentStatus: ProcessState? = null
    /**
     * Set only by create, so a fragment built any other way, including by the system on
     * recreation, has no listener. onClick checks isInitialized before calling it.
     */
    private lateinit var listener: RefreshListener

    companion object {
        fun create(bundle: Bundle, listener: RefreshListener): PaymentFailedBottomSheet {
            val bottomSheet = PaymentFailedBottomSheet()
            bottomSheet.arguments = bundle
            bottomSheet.listener = listener
            return bottomSheet
        }
    }

    override fun onClick(view: View?) {
        view?.id?.let {
            when (it) {
                R.id.llTryAgain -> {
                    trackEvent(BundleKeys.tapTryAgainGoldPlan)
                    if (::listener.isInitialized) listener.onLoadMore()
                    dismiss()
                }
                R.id.ivClose -> {
                    trackEvent(BundleKeys.tapFailPaymentCancel)
                    dismiss()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsEventTracker.trackScreenView(getPlanName())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = BottomSheetPaymentErrorBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the extra is absent, which keeps the layout's default reason text and makes
        // analytics report a payment failure.
        paymentStatus = arguments?.getSerializable("payment_status_extra") as ProcessState?
        setupView()
        trackPaymentFailedViewed()
    }

    private fun setupView() {
        // Only these two states change the text. Any other value, including null, keeps the layout
        // default.
        when(paymentStatus) {
            ProcessState.ORDER_PLACEMENT_FAILED -> {
                getBinding.failedReasonText.text = context?.getString(R.string.we_were_unable_to_process_your_order)
            }
            ProcessState.RAZORPAY_PAYMENT_FAILED -> {
                getBinding.failedReasonText.text = context?.getString(R.string.payment_failed)
            }
            else -> {}
        }
        getBinding.tryAgainLayout.setOnClickListener(this)
        getBinding.closeIcon.setOnClickListener(this)

    }

    private fun buildStatusBundle(): Bundle {
        // Any state other than ORDER_PLACEMENT_FAILED, null included, is reported as a payment
        // failure.
        val status = if (paymentStatus == ProcessState.ORDER_PLACEMENT_FAILED) BundleKeys.orderPlacedFailed
        else BundleKeys.paymentFailed
        return AnalyticsEventBuilder()
            .setType(status)
            .build()
    }

    /**
     * Always returns the same constant, which onCreate logs as the screen name.
     */
    fun getPlanName() : String{
        return BundleKeys.seekerGoldPlan
    }

    private fun trackPaymentFailedViewed() {
        val status = if (paymentStatus == ProcessState.ORDER_PLACEMENT_FAILED) BundleKeys.orderPlacedFailed
        else BundleKeys.paymentFailed
        // Uses the same type rule as buildStatusBundle and adds the user id, name and phone number
        // read through context.
        val bundle = AnalyticsEventBuilder()
            .setType(status)
            .setUserId(AppInfoUtils.getLokalId(context).toString())
            .setPrimaryField(PrefUtils.getString(context, "name"))
            .setSecondaryField(PrefUtils.getString(context, "phonenumber"))
            .build()
        analyticsEventTracker.trackViewEvent(BundleKeys.viewedFailedGoldPlan,bundle)
    }

    private fun trackEvent(eventName: String) {
        // Each tap builds a new status bundle from the current paymentStatus.
        analyticsEventTracker.trackTapEvent(eventName,buildStatusBundle())
    }
}

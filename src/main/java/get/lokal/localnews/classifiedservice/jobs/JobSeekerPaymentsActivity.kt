/*
 * Runs a job seeker's package purchase. On start it either re-checks a payment stored as paid but
 * not yet validated, or loads package benefits and shows either a package-selection fragment or an
 * active-packages fragment. A purchase moves from order creation in the view model to Razorpay
 * Checkout, then back through onPaymentSuccess or onPaymentError and into validation. Each step
 * reports a ProcessState through viewModel.setPaymentStatus, and one paymentStatus observer turns
 * those states into dialogs, bottom sheets or the help fragment. Progress is kept in PrefUtils
 * under the seeker_razorpay_* keys so an interrupted validation resumes on the next launch.
 */
package get.lokal.localnews.classifiedservice.jobs

import app.analytics4.PremiumStatus
import app.analytics4.SeekerPreferenceStatus
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.binding3.JobSeekerPaymentsBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import app.component.CongratsFragment as JobSeekerPaymentSuccessBottomSheet
import csat.PaymentFailedBottomSheet
import dialogs.ProgressDialogFragment as RedirectionDialog
import app.feed.events.RefreshListener
import get.lokal.localjobs.R
import injection.ActivePackagesFragment
import injection.ContactUsFragment
import belrinex.ProcessState
import belrinex.ProcessState.ORDER_PLACEMENT_FAILED
import belrinex.ProcessState.ORDER_PLACEMENT_IN_PROGRESS
import belrinex.ProcessState.RAZORPAY_PAYMENT_FAILED
import belrinex.ProcessState.RAZORPAY_PAYMENT_IN_PROGRESS
import belrinex.ProcessState.RAZORPAY_PAYMENT_SUCCESS
import belrinex.ProcessState.VALIDATION_REQUEST_FAILED
import belrinex.ProcessState.VALIDATION_REQUEST_IN_PROGRESS
import belrinex.ProcessState.VALIDATION_REQUEST_SUCCESS
import belrinex.RetryAction
import app.jobseeker.JobSeekerScreen as JobSeekerPaymentActivitySource
import app.jobseeker.SeekerPreferenceManager
import lokal.feature.jobs.viewmodel.JobSeekerPaymentsViewModel
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackageData
import lokal.libraries.common.api.datamodels.classifieds.jobSeeker.JobSeekerPackages
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.PrefUtils
import org.json.JSONObject

/**
 * Also acts as the RefreshListener passed to the result bottom sheets, so their callbacks arrive
 * in onEmptyState and onLoadMore.
 */
class JobSeekerPaymentsActivity : JobSeekerPaymentsInjectingActivity(), View.OnClickListener, RefreshListener, PaymentResultWithDataListener {
    private lateinit var binding: JobSeekerPaymentsBinding
    private val viewModel: JobSeekerPaymentsViewModel by viewModels()
    /**
     * Latest benefits data, set by its observer; createPackageOrder buys from it.
     */
    private var packageData: JobSeekerPackageData? = null
    /**
     * Kept so every show* method can dismiss the pending redirection dialog before showing its own
     * result.
     */
    private var redirectionDialog: RedirectionDialog? = null

    /**
     * Last order received, reused by onLoadMore for RETRY_PAYMENT so checkout can reopen without
     * placing a new order.
     */
    private var razorpayOrder: RazorpayOrder? = null
    /**
     * Stays DEFAULT unless the launching intent carries a source extra; it is only forwarded to
     * the package fragment.
     */
    private var source: JobSeekerPaymentActivitySource = JobSeekerPaymentActivitySource.DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = JobSeekerPaymentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        delegate.requestWindowFeature(8)
        // The source must be read before any package fragment is built. Observers are registered
        // after restorePaymentStatus starts its request; LiveData still hands each observer the
        // latest value once the activity is started.
        readSourceExtra()
        restorePaymentStatus()
        setClickListeners()
        observeViewModel()
        Checkout.preload(this)
        // The job profile status is fetched only when the shared manager has never fetched it.
        val status = SeekerPreferenceManager.fetchStatus
        if (status == SeekerPreferenceStatus.NOT_FETCHED_YET) {
            viewModel.jobProfileStatusFeature.refresh(false)
        }
    }

    private fun observeViewModel() {
        // Unlike the benefits request, any failure here goes straight to the help fragment instead
        // of the retry container. SUCCESS only hides the shimmer; routing happens in the data
        // observer.
        viewModel.jobSeekerPaymentStatus.observe(this) { status ->
            when (status ?: return@observe) {
                ApiCallStatus.LOADING -> {
                    binding.shimmerLayout.visibility = VISIBLE
                    binding.shimmerLayout.startShimmer()
                    binding.emptyContainer.root.visibility = GONE
                }
                ApiCallStatus.FAILURE,
                ApiCallStatus.ERROR,
                ApiCallStatus.NO_INTERNET -> {
                    showHelpFragment()
                }

                ApiCallStatus.SUCCESS -> {
                    binding.shimmerLayout.visibility = GONE
                    binding.shimmerLayout.stopShimmer()
                    binding.emptyContainer.root.visibility = GONE
                }
                else -> {}
            }
        }
        // The server status overwrites the stored one. For example, a stored 3 answered with 2
        // stores 2 and loads benefits, so the next launch skips the re-check. A 3 answer keeps
        // showing help.
        viewModel.jobSeekerPaymentStatusData.observe(this) { data ->
            data?.let {
                val status = it.status
                if (it.isFailed) {
                    showHelpFragment()
                } else {
                    PrefUtils.putInt(applicationContext, "seeker_razorpay_payment_status", status)
                    // 3: paid, validation still pending
                    if (status == 3) {
                        showHelpFragment()
                    } else {
                        viewModel.fetchJobSeekerPaymentsBenefitsData()
                    }
                }
            }
        }
        // On failure the empty container is shown; its button refetches benefits through onClick.
        viewModel.jobSeekerPaymentsBenefitsStatus.observe(this) { status ->
            when (status ?: return@observe) {
                ApiCallStatus.LOADING -> {
                    binding.shimmerLayout.visibility = VISIBLE
                    binding.shimmerLayout.startShimmer()
                    binding.emptyContainer.root.visibility = GONE
                }
                ApiCallStatus.FAILURE, ApiCallStatus.ERROR, ApiCallStatus.NO_INTERNET -> {
                    binding.shimmerLayout.visibility = GONE
                    binding.shimmerLayout.stopShimmer()
                    binding.emptyContainer.root.visibility = VISIBLE
                }

                ApiCallStatus.SUCCESS -> {
                    binding.shimmerLayout.visibility = GONE
                    binding.shimmerLayout.stopShimmer()
                    binding.emptyContainer.root.visibility = GONE
                }
                else -> {}
            }
        }
        // Each benefits result replaces the hosted fragment, chosen by premium status.
        viewModel.jobSeekerPaymentsBenefitsData.observe(this) { data ->
            if (data != null) {
                this.packageData = data
                replaceFragment(createFragmentForPackageData(data), getFragmentTagForPackageData(data))
            }
        }
        viewModel.jobProfileStatusFeature.preferenceStatus.observe(this) { }
        // LOADING opens the redirection dialog through handlePaymentStatus, and failures open the
        // error sheet. SUCCESS is ignored because the order data observer continues the flow.
        viewModel.jobSeekerPackageOrderStatus.observe(this) { status ->
            when (status ?: return@observe) {
                ApiCallStatus.LOADING -> viewModel.setPaymentStatus(ORDER_PLACEMENT_IN_PROGRESS)
                ApiCallStatus.FAILURE,
                ApiCallStatus.ERROR,
                ApiCallStatus.NO_INTERNET -> viewModel.setPaymentStatus(ORDER_PLACEMENT_FAILED)
                else -> {}
            }
        }
        // A non-null order starts checkout at once and is cached for payment retries.
        viewModel.jobSeekerPackageOrderData.observe(this) { order ->
            if (order != null) {
                this.razorpayOrder = order
                openRazorpayCheckout(order)
            }
        }
        // Validation success stores status 2 before the success sheet appears, so
        // restorePaymentStatus later loads benefits instead of re-checking.
        viewModel.paymentValidationStatus.observe(this) { status ->
            when (status ?: return@observe) {
                ApiCallStatus.LOADING -> viewModel.setPaymentStatus(VALIDATION_REQUEST_IN_PROGRESS)
                ApiCallStatus.SUCCESS -> {
                    // 2: payment validated
                    PrefUtils.putInt(applicationContext, "seeker_razorpay_payment_status", 2)
                    viewModel.setPaymentStatus(VALIDATION_REQUEST_SUCCESS)
                }
                ApiCallStatus.ERROR,
                ApiCallStatus.NO_INTERNET,
                ApiCallStatus.FAILURE -> viewModel.setPaymentStatus(VALIDATION_REQUEST_FAILED)
                else -> {}
            }
        }
        // This is the only place where ProcessState changes become visible UI.
        viewModel.paymentStatus.observe(this) { state ->
            handlePaymentStatus(state)
        }
    }

    private fun showPaymentSuccessSheet() {
        redirectionDialog?.dismiss()
        val fragment = JobSeekerPaymentSuccessBottomSheet.newInstance(Bundle(), this)
        fragment.show(supportFragmentManager, "JobSeekerPaymentSuccessBottomSheet")
    }

    /**
     * The failing state is passed under payment_status_extra; handlePaymentStatus sends only
     * ORDER_PLACEMENT_FAILED or RAZORPAY_PAYMENT_FAILED here.
     */
    private fun showPaymentErrorSheet(status: ProcessState) {
        redirectionDialog?.dismiss()
        val bundle = Bundle()
        bundle.putSerializable("payment_status_extra", status)
        val fragment = PaymentFailedBottomSheet.create(bundle, this)
        fragment.show(supportFragmentManager, "PaymentErrorBottomSheet")
    }

    /**
     * Used whenever the payment outcome is unknown or validation failed. It replaces the hosted
     * fragment rather than adding a sheet.
     */
    private fun showHelpFragment() {
        redirectionDialog?.dismiss()
        val fragment = createHelpFragment()
        replaceFragment(fragment, "JobSeekerPaymentHelpFragment")
    }

    private fun showRedirectionDialog() {
        val bundle = Bundle()
        redirectionDialog = RedirectionDialog.newInstance(bundle)
        redirectionDialog?.show(supportFragmentManager, "PaymentRedirectionDialog")
    }

    /**
     * The order row id is stored before checkout opens because storePaymentResult reads it back
     * from preferences, not from the order.
     */
    private fun openRazorpayCheckout(order: RazorpayOrder) {
        viewModel.setPaymentStatus(RAZORPAY_PAYMENT_IN_PROGRESS)
        PrefUtils.putInt(applicationContext, "seeker_razorpay_order_row_id", order.orderRowId)
        val checkout = Checkout()
        checkout.setKeyID(order.razorpayKeyId)
        checkout.setImage(R.drawable.ic_logo_lokal_app)
        checkout.setFullScreenDisable(true)
        // If building the options or opening checkout throws, it is reported as
        // ORDER_PLACEMENT_FAILED, which shows the error sheet, and the exception is logged.
        try {
            val options = JSONObject().apply {
                put("name", PrefUtils.getString(this@JobSeekerPaymentsActivity, "name"))
                put("order_id", order.id)
                put("theme.color", R.color.colorAccent)
                put("currency", "INR")
                put("amount", order.amount)
                put("prefill.contact", PrefUtils.getString(this@JobSeekerPaymentsActivity, "phonenumber"))
            }
            checkout.open(this, options)
        } catch (e: Exception) {
            viewModel.setPaymentStatus(ORDER_PLACEMENT_FAILED)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Without PaymentData there is no signature or payment id to validate, so the payment is
     * treated as failed.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?, data: PaymentData?) {
        data?.let {
            viewModel.setPaymentStatus(RAZORPAY_PAYMENT_SUCCESS)
            storePaymentResult(it)
        } ?: let {
            viewModel.setPaymentStatus(RAZORPAY_PAYMENT_FAILED)
        }
    }

    /**
     * The failed state is set first, so the error sheet shows before the retry choice changes.
     * Codes other than 0, 2 and 3 leave retryOptions as they were.
     */
    override fun onPaymentError(code: Int, response: String?, data: PaymentData?) {
        viewModel.setPaymentStatus(RAZORPAY_PAYMENT_FAILED)
        when (code) {
            0,
            2 -> viewModel.setRetryOptions(RetryAction.RETRY_PAYMENT)
            3 -> viewModel.setRetryOptions(RetryAction.RETRY_ORDER_PLACEMENT)
        }
    }

    /**
     * A missing signature or payment id skips the server call and goes to the help fragment via
     * VALIDATION_REQUEST_FAILED.
     */
    private fun storePaymentResult(data: PaymentData) {
        if (data.signature.isNullOrEmpty() || data.paymentId.isNullOrEmpty()) {
            viewModel.setPaymentStatus(VALIDATION_REQUEST_FAILED)
        } else {
            viewModel.setPaymentStatus(VALIDATION_REQUEST_IN_PROGRESS)
            val orderRowId = PrefUtils.getInt(applicationContext, "seeker_razorpay_order_row_id")
            // The order row id is copied to the successful key, and status 3 is written before
            // validation starts. If the app stops mid-validation, restorePaymentStatus re-checks
            // that order.
            PrefUtils.putInt(applicationContext, "seeker_razorpay_successful_order_row_id", orderRowId)
            PrefUtils.putString(applicationContext, "seeker_razorpay_payment_signature", data.signature)
            PrefUtils.putString(applicationContext, "seeker_razorpay_payment_id", data.paymentId)
            // 3: paid, validation still pending
            PrefUtils.putInt(applicationContext, "seeker_razorpay_payment_status", 3)
            viewModel.startPaymentValidation(data)
        }
    }

    private fun setClickListeners() {
        binding.emptyContainer.emptyButtonClick.setOnClickListener(this)
        binding.backArrow.setOnClickListener(this)
    }

    /**
     * Always buys the first package of the first benefit. Nothing happens when packageData is null
     * or that package list is empty.
     */
    private fun createPackageOrder() {
        val jobSeekerPackages = packageData?.jobSeekerBenefits?.get(0)?.packages.orEmpty()
        if (jobSeekerPackages.isEmpty()) {
            return
        }

        val packsData = jobSeekerPackages[0]
        viewModel.createJobSeekerPackageOrder(packsData)
    }

    /**
     * Finishes the activity when a bottom sheet reports the empty state.
     */
    override fun onEmptyState() {
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.empty_button_click -> viewModel.fetchJobSeekerPaymentsBenefitsData()
            R.id.backArrow -> onBackPressed()
        }
    }

    /**
     * RETRY_PAYMENT reopens checkout with the cached order, and does nothing if none was received.
     * Any other value, including null, places a fresh order.
     */
    override fun onLoadMore() {
        when (viewModel.retryOptions.value) {
            RetryAction.RETRY_PAYMENT -> {
                razorpayOrder?.let { openRazorpayCheckout(it) }
            }
            else -> createPackageOrder()
        }
    }

    private fun createFragmentForPackageData(data: JobSeekerPackageData): Fragment {
        // premiumStatus is compared with the PREMIUM ordinal. A non-premium user gets the
        // preference fragment with the source, and a premium user gets the list of active
        // packages.
        return if (data.premiumStatus != PremiumStatus.PREMIUM.ordinal) {
            createPackageFragment(data)
        } else {
            createActivePackagesFragment(data.activePackages)
        }
    }

    /**
     * This must use the same condition as createFragmentForPackageData so each tag matches its
     * fragment.
     */
    private fun getFragmentTagForPackageData(data: JobSeekerPackageData): String {
        return if (data.premiumStatus != PremiumStatus.PREMIUM.ordinal) {
            "JobSeekerPaymentFragment"
        } else {
            "JobSeekerActivePackagesFragment"
        }
    }

    private fun createActivePackagesFragment(activePackages: List<JobSeekerPackages>): ActivePackagesFragment {
        return ActivePackagesFragment.newInstance(Bundle(), activePackages)
    }

    private fun createPackageFragment(data: JobSeekerPackageData): JobSeekerPreferenceV2Fragment {
        val arguments = Bundle().apply {
            putSerializable("source", source)
        }
        return JobSeekerPreferenceV2Fragment.newInstance(arguments, data)
    }

    private fun createHelpFragment(): ContactUsFragment {
        return ContactUsFragment.newInstance(Bundle())
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().replace(R.id.flJobSeekerPayments, fragment, tag).commit()
    }

    private fun readSourceExtra() {
        // Without the extra, source keeps its DEFAULT value.
        intent.apply { if (hasExtra("source")) source = getSerializableExtra("source") as JobSeekerPaymentActivitySource }
    }

    /**
     * Null and in-progress states change nothing here, so an open redirection dialog stays until a
     * final state dismisses it.
     */
    private fun handlePaymentStatus(state: ProcessState?) {
        state?.let {
            when (it) {
                ORDER_PLACEMENT_IN_PROGRESS -> showRedirectionDialog()
                ORDER_PLACEMENT_FAILED -> showPaymentErrorSheet(ORDER_PLACEMENT_FAILED)
                RAZORPAY_PAYMENT_FAILED -> showPaymentErrorSheet(RAZORPAY_PAYMENT_FAILED)
                VALIDATION_REQUEST_SUCCESS -> showPaymentSuccessSheet()
                VALIDATION_REQUEST_FAILED -> showHelpFragment()
                else -> {}
            }
        }
    }

    private fun restorePaymentStatus() {
        // The status defaults to 0 when none has been stored, which loads benefits. A missing
        // successful order row id is passed on as -1.
        val status = PrefUtils.getIntOrDefault(applicationContext, "seeker_razorpay_payment_status", 0)
        // A payment that was made but not yet validated is checked again by its order row id
        if (status == 3) {
            val orderRowId = PrefUtils.getIntOrDefault(applicationContext, "seeker_razorpay_successful_order_row_id", -1)
            viewModel.getJobSeekerPaymentStatus(orderRowId)
        } else {
            viewModel.fetchJobSeekerPaymentsBenefitsData()
        }
    }
}

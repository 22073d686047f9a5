/*
 * Holds billing-related LiveData for a screen. Statuses come straight from the injected
 * PaymentViewModel. Product details and a unit result are kept in private mutable holders and
 * published only through read-only LiveData views.
 */
package lokal.external.payment.google.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.BillingRepository
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.CoroutineDispatcher
import lokal.libraries.common.api.architecture.Resource
import lokal.libraries.common.viewmodel.toSingleClickEvent
import app.payment.PaymentViewModel

class GoogleBillingViewModel(
    private val repository: BillingRepository,
    private val billingClient: PaymentViewModel,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private var lastSelectedIndex = -1

    /**
     * This is the same LiveData object as billingClient.attributes, not a copy, so a value set
     * through either reference reaches observers of both.
     */
    val statuses : MutableLiveData<Map<String, Any>> = billingClient.attributes

    private val mutableProductDetails = MutableLiveData<ProductDetails>()
    /**
     * Observers never see mutableProductDetails directly, only the stream returned by
     * toSingleClickEvent.
     */
    val productDetails : LiveData<ProductDetails> = mutableProductDetails.toSingleClickEvent()

    private val mutableResult = MutableLiveData<Resource<Unit>>()
    /**
     * Upcast so callers can observe results but cannot post them.
     */
    val result : LiveData<Resource<Unit>> = mutableResult

}

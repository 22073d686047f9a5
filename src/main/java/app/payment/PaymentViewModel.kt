/*
 * Keeps payment state: pending SKUs, an attribute map, and purchases wrapped in an Event2 that
 * starts with an empty list.
 */
package app.payment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tracking2.Event2
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PaymentViewModel(private val context: Context) :
    PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {
    companion object

    private var pendingSkus = mutableListOf<String>()
    val attributes = MutableLiveData<Map<String, Any>>()
    private val mutablePurchases = MutableLiveData<Event2<List<Purchase>>>(Event2(emptyList()))
    /**
     * Same instance as mutablePurchases, typed as read-only LiveData.
     */
    private val purchasesResult: LiveData<Event2<List<Purchase>>> = mutablePurchases

}

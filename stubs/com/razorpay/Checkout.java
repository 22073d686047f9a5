// Stand-in for the Razorpay checkout (a payment service, not rebuilt): it records the order and always answers unpaid.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    private String keyId;
    private int image;
    private boolean fullScreenDisable;
    private JSONObject lastOptions;

    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setFullScreenDisable(boolean fullScreenDisable) {
        this.fullScreenDisable = fullScreenDisable;
    }

    /** No payment can be made here: the activity hears that the payment was cancelled. */
    public void open(Activity activity, JSONObject options) {
        lastOptions = options;
        if (activity instanceof PaymentResultWithDataListener) {
            PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
            JSONObject data = new JSONObject();
            PaymentData paymentData = new PaymentData(options.optString("order_id", null), null, null, data);
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled", paymentData));
        }
    }
}

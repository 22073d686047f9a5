// Stand-in for the Razorpay checkout (a payment service, not rebuilt): it records the order and always answers unpaid.
package com.razorpay;

public interface PaymentResultWithDataListener {
    void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData);

    void onPaymentError(int code, String response, PaymentData paymentData);
}

// Stand-in for the Razorpay checkout (a payment service, not rebuilt): it records the order and always answers unpaid.
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {
    private final String orderId;
    private final String paymentId;
    private final String signature;
    private final JSONObject data;

    public PaymentData(String orderId, String paymentId, String signature, JSONObject data) {
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.signature = signature;
        this.data = data;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSignature() {
        return signature;
    }

    public JSONObject getData() {
        return data;
    }
}

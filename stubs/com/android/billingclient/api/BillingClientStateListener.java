// Stand-in for Google Play Billing (a billing service, not rebuilt; not served): nothing is ever bought here.
package com.android.billingclient.api;

/** No billing client reports to it here, so it carries no callbacks. */
public interface BillingClientStateListener {
}

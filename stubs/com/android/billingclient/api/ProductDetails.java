// Stand-in for Google Play Billing (a billing service, not rebuilt; not served): nothing is ever bought here.
package com.android.billingclient.api;

/** No product is ever offered, so no instance is handed out. */
public class ProductDetails {
}

// Stand-in for Google Play Billing (a billing service, not rebuilt; not served): nothing is ever bought here.
package com.android.billingclient.api;

/** No purchase is ever made, so no instance is handed out. */
public class Purchase {
}

/*
 * Stand-in for Firebase Dynamic Links (a service that can't be had here): holds the link of a resolved
 * dynamic link.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}

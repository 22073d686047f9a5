// Stand-in for Facebook Audience Network (not served): records what it is given and never has an ad to show.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}

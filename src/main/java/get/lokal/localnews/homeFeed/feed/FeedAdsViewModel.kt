/*
 * Feed ads view model with no state or behaviour yet.
 */
package get.lokal.localnews.homeFeed.feed

import androidx.lifecycle.ViewModel

class FeedAdsViewModel : ViewModel() {

}

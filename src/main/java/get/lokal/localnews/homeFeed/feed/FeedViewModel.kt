/*
 * Holds feed screen UI state in a private MutableStateFlow and marks it as loading as soon as the
 * view model is created.
 */
package get.lokal.localnews.homeFeed.feed

import androidx.lifecycle.ViewModel
import network.NetworkManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import usecase.FeedUseCase
import models.FeedResponseWrapper

class FeedViewModel(
    private val feedUseCase: FeedUseCase,
    private val networkManager: NetworkManager
) : ViewModel() {

    private val uiState = MutableStateFlow(FeedUIState())
    /**
     * Runs after uiState is initialised, since it is declared above this block.
     */
    init {
        markAdsSharesUpdated()
    }

    /**
     * Only sets loadingFeed to true; copy keeps every other field, updatedAdsShares included.
     */
    fun markAdsSharesUpdated() {
        uiState.update {
            it.copy(loadingFeed = true)
        }
    }

    /**
     * The defaults give an empty response wrapper, no error or failure, all flags false and no ad
     * positions.
     */
    data class FeedUIState (
        val feedResponseWrapper: FeedResponseWrapper = FeedResponseWrapper(),
        val lokalError: FeedErrorType? = null,
        val failure: String? = null,
        val noInternetConnection: Boolean = false,
        val refreshing: Boolean = false,
        val loadingFeed: Boolean = false,
        val adPositions: List<Int>? = null,
        val updatedAdsShares: Boolean = false
    )
    enum class FeedErrorType(value: String) {
        NO_CONTENT("Since posts were empty, no ads or nudges should be shown");
    }
}

/*
 * Holds the state for a content-tags dialog. Each value posted to refreshTrigger starts a
 * repository load, and the result is split by switchMap into a status stream and a data stream.
 * The new-tagging flag is read once from ContentTaggingUtils at construction and passed to every
 * load. Producing each tag list may also reseed mutableTags from immutableTags first.
 */
package get.lokal.localnews.tagsdialog

import analytics.AnalyticsEventsTracker
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.google.common.collect.HashMultimap
import lokal.libraries.common.api.architecture.ApiCallStatus
import lokal.libraries.common.viewmodel.toSingleEvent
import app.ads.loading.ActionEvent
import app.network3.ContentTagsRepository
import utils.ContentTaggingUtils

class ContentTagsViewModel(
    private val context: Context,
    private val analyticsEventsTracker: AnalyticsEventsTracker,
    private val contentTagsRepository: ContentTagsRepository
) : ViewModel() {

    private val actionEvents = MutableLiveData<ActionEvent>()
    private val singleActionEvents = actionEvents.toSingleEvent()

    private var firstLoad = true
    /**
     * Read only at construction, so a later change to the setting does not reach this instance.
     */
    private var newTaggingEnabled: Boolean = ContentTaggingUtils.isNewContentTaggingEnabled(context)

    private var tags = mutableListOf<Any>()
    val immutableTags: HashMultimap<Int, Any> by lazy { HashMultimap.create() }
    val mutableTags: HashMultimap<Int, Any> by lazy { HashMultimap.create() }

    /**
     * Nothing loads until a value is posted here, and each post starts a new load.
     */
    private val refreshTrigger = MutableLiveData<Unit>()

    /**
     * switchMap drops the previous repository LiveData on each trigger, so only the latest load's
     * results reach the two streams below.
     */
    private val tagsResult = refreshTrigger.switchMap { contentTagsRepository.getContentTags(isNewTaggingEnabled()) }
    private val tagsStatus: LiveData<ApiCallStatus> = tagsResult.switchMap { MutableLiveData(it.status) }
    /**
     * This mapping runs only while tagsList has an active observer, and the reseed happens before
     * each new result's data is wrapped.
     */
    private val tagsList: LiveData<List<Any>?> = tagsResult.switchMap {
        refreshTagsIfChanged()
        MutableLiveData(it.data)
    }

    // Restores the editable tags from the immutable copy when it has entries.
    private fun refreshTagsIfChanged() {
        if (!immutableTags.isEmpty()) {
            mutableTags.clear()
            mutableTags.putAll(immutableTags)
        }
    }

    companion object

    fun isNewTaggingEnabled(): Boolean {
        return newTaggingEnabled
    }
}

package batching

import android.content.Context
import androidx.work.Data
import app.media.AppInfoUtils
import app.media.WorkerScheduler
import com.google.gson.Gson
import lokal.libraries.common.api.datamodels.batching.NewBatchPayload.NewBatchPayloadItem
import lokal.libraries.common.batchman.CustomTagData
import lokal.libraries.common.batchman.batchingcore.data.Tag
import lokal.libraries.common.workers.AppStartBatchWorker
import org.json.JSONArray
import org.json.JSONObject

/**
 * Batches a screen's entity events (impressions, card taps) for the user and sends each ready
 * batch through AppStartBatchWorker to the data-ingestion API, under [subject] and the events'
 * action ([action] when an event names none).
 */
class ImpressionTracker @JvmOverloads constructor(
    context: Context,
    private val batchManager: BatchManager<CustomTagData, *>,
    private val subject: String,
    private val action: String = "impression"
) {
    private val context = context.applicationContext
    private var userId = -1

    /** Events under one action share one tag, so a batch is sent per action. */
    private class ActionTag(val action: String) : Tag()

    private val tags = HashMap<String, ActionTag>()

    /** Reads the user the events are recorded for. */
    fun initialize() {
        userId = AppInfoUtils.getLokalId(context)
    }

    /** From now on every ready batch is sent. */
    fun startBatching() {
        batchManager.setOnBatchReadyListener { batch ->
            batch.groupBy { (it.tag as ActionTag).action }.forEach { (action, events) ->
                val data = Data.Builder()
                    .putString("events", subject)
                    .putString("event", action)
                    .putString("batch_worker_data", JSONArray(events.map { it.event }).toString())
                    .build()
                WorkerScheduler.scheduleOneTime(context, data, AppStartBatchWorker::class.java)
            }
        }
    }

    fun logEvent(entityId: Int, action: String?, screen: String?) =
        add(action, NewBatchPayloadItem(entityId, screen, System.currentTimeMillis(), userId, ""))

    fun logTaggedEvent(entityId: Int, action: String?, screen: String?, source: String?) =
        add(action, NewBatchPayloadItem(entityId, screen, System.currentTimeMillis(), userId, source))

    private fun add(action: String?, item: NewBatchPayloadItem) {
        val name = if (action.isNullOrEmpty()) this.action else action
        val tag = tags.getOrPut(name) { ActionTag(name) }
        batchManager.addToBatch(CustomTagData(tag, JSONObject(Gson().toJson(item))))
    }
}

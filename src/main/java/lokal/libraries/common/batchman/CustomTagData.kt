/*
 * Pairs a JSON event with an optional tag on top of TagData, and builds its string form from the
 * inherited one plus eventId.
 */
package lokal.libraries.common.batchman

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.batchman.batchingcore.data.Tag
import lokal.libraries.common.batchman.batchingcore.data.TagData
import org.json.JSONObject

@Keep
class CustomTagData(tag: Tag?, event: JSONObject) : TagData(tag) {

    @SerializedName("event")
    var event: JSONObject = event

    override fun toString(): String = "${super.toString()}:${eventId}"
}

/*
 * Turns an ApiResponse into a ConfigResponse. Errors become Failure, and successes become Pair
 * wrapping a SyncResponse with one string map per "messagesInfo" entry. Bad input gives an empty
 * or shorter list instead of a throw.
 */
package campaign.remote

import campaign.model.SyncResponse
import model.ConfigResponse
import model.Failure
import model.Pair
import model.SdkInstance
import network.ApiResponse
import network.ErrorResponse
import network.SuccessResponse
import org.json.JSONObject

internal class ResponseParser(private val sdkInstance: SdkInstance) {

	private val tag = "PushAmp_4.2.1_ResponseParser"

	fun parseResponse(response: ApiResponse): ConfigResponse {
		// The when has no else branch, so ErrorResponse and SuccessResponse must be the only
		// ApiResponse subtypes.
		val configResponse = when (response) {
			is ErrorResponse -> Failure()
			is SuccessResponse -> Pair(parseSyncResponse2(response.data))
		}
		return configResponse
	}

	private fun parseSyncResponse2(responseBody: String): SyncResponse {
		try {
			if (responseBody.isBlank()) {
				return SyncResponse(emptyList())
			}
			val topLevelResponse = JSONObject(responseBody)
			val isAppOpen: Boolean = topLevelResponse.optBoolean("on_app_open", false)
			if (!topLevelResponse.has("messagesInfo")) {
				return SyncResponse(emptyList())
			}
			val messages = topLevelResponse.getJSONArray("messagesInfo")
			val campaigns = ArrayList<Map<String, String>>(messages.length())
			for (index in 0 until messages.length()) {
				// This inner try means a bad entry is logged and skipped while the rest still
				// parse.
				try {
					val messageObj = messages.getJSONObject(index)
					val messageData: Map<String, String> = buildMessageData(messageObj, isAppOpen)
					campaigns.add(messageData)
				} catch (ex: Exception) {
					sdkInstance.logger.log(1, ex) { "$tag parseSyncResponse() : " }
				}
			}
			return SyncResponse(campaigns)
		} catch (ex: Exception) {
			// Invalid JSON, or a messagesInfo that is not an array, ends up here and gives an
			// empty list.
			sdkInstance.logger.log(1, ex) { "$tag processSuccessResponse() : " }
		}
		return SyncResponse(emptyList())
	}

	/**
	 * Builds Map corresponding to entire message.
	 */
	private fun buildMessageData(
		messageObj: JSONObject,
		isAppOpen: Boolean
	): Map<String, String> {
		// An entry without "data" still adds an empty map to the list.
		if (!messageObj.has("data")) {
			return emptyMap()
		}
		val payloadJson = messageObj.getJSONObject("data")
		val payloadMap: MutableMap<String, String> = jsonToMap(payloadJson)
		// These keys overwrite any payload keys with the same name. For example, data {"a":"1"}
		// with on_app_open true gives {a=1, moe_push_source=remote_inbox, from_appOpen=true}.
		payloadMap.put("moe_push_source", "remote_inbox")
		payloadMap.put("from_appOpen", isAppOpen.toString())
		return payloadMap
	}

	private fun jsonToMap(payloadJson: JSONObject): MutableMap<String, String> {
		val map: MutableMap<String, String> = HashMap(payloadJson.length())
		val it = payloadJson.keys()
		while (it.hasNext()) {
			val key = it.next()
			// If getString throws, the caller drops the whole message.
			val value = payloadJson.getString(key)
			map[key] = value
		}
		return map
	}
}

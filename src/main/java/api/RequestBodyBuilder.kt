/*
 * Builds JSON request bodies for device registration and config fetching. The device body starts
 * from the request's common JSON and adds query params and a meta object holding bid, request
 * time, nested device preferences and, when present, integrations. The config body holds query
 * params and, only when integrations exist, a meta object with just those integrations.
 */
package api

import json.JsonBuilder
import json.JsonCollections
import model.UserPreferences
import org.json.JSONObject
import network.ConfigApiRequest
import network.DeviceAddRequest
import meta.RequestMeta

/**
 * JSON builder for request bodies.
 */
internal class RequestBodyBuilder {

    private fun preferencesJson(preferences: UserPreferences): JSONObject {
        val builder = JsonBuilder()
        // The flag is sent negated.
        builder.put("e_t_p", !preferences.isTrackingAllowed)

        return builder.build()
    }

    private fun metaJson(meta: RequestMeta): JSONObject  {
        val builder = JsonBuilder()
        builder
            .put("bid", meta.bid)
            .put("request_time", meta.requestTime)
            .put("dev_pref", preferencesJson(meta.preferences))

        // When the list is empty the integrations key is left out, so no empty array is sent.
        if (meta.integrations.isNotEmpty()) {
            builder.put("integrations", JsonCollections.toJsonArray(meta.integrations))
        }

        return builder.build()
    }

    /**
     * Builds a full device request body.
     */
    fun deviceRequestBody(
        request: DeviceAddRequest,
    ): JSONObject {
        // Seeding the builder with the common JSON keeps its fields, with meta and query_params
        // added next to them.
        val builder = JsonBuilder(request.common.json)
        builder
            .put("meta", metaJson(request.common.meta))
            .put("query_params", request.common.queryParams.json)
        return builder.build()
    }

    /**
     * Builds a config request body.
     */
    fun configRequestBody(
        request: ConfigApiRequest
    ): JSONObject {
        val builder = JsonBuilder()
        builder.put("query_params", request.common.queryParams.json)
        // With no integrations the config body has no meta key at all.
        if (request.integrations.isNotEmpty()) {
            val metaBuilder = JsonBuilder()
            metaBuilder.put("integrations", JsonCollections.toJsonArray(request.integrations))
            builder.put("meta", metaBuilder.build())
        }

        return builder.build()
    }
}

/*
 * Turns in-app requests into ConfigResponse objects in two steps: RequestConverter first maps the
 * outside request to an internal form, then ResponseBuilder builds the response from that form.
 * Each of the four entry points pairs one converter method with one builder method, and both
 * helpers are built from the same sdkInstance.
 */
package inapp.mapper

import app.model.ConfigResponse
import app.model.SdkInstance
import com.moengage.inapp.internal.exceptions.ParseException
import inapp.request.InAppMetaRequest
import inapp.request.InAppRequest
import inapp.request.ShowInAppRequest
import org.json.JSONException

class DefaultInAppMapper(
    private val sdkInstance: SdkInstance
): InAppMapper {
    private val requestConverter = RequestConverter(sdkInstance)
    private val responseBuilder = ResponseBuilder(sdkInstance)


    /**
     * Failures from either step are not caught here, so a ParseException or JSONException reaches
     * the caller.
     */
    @Throws(ParseException::class, JSONException::class)
    override fun parseRequest(request: InAppRequest): ConfigResponse {
        val internalRequest = requestConverter.convertParseRequest(request)

        return responseBuilder.buildParseResponse(internalRequest)
    }

    override fun buildRequest(request: InAppRequest): ConfigResponse {
        val internalRequest = requestConverter.convertBuildRequest(request)

        return responseBuilder.buildResponse(internalRequest)
    }

    /**
     * Only JSONException is declared for the meta path; the converted request is passed straight
     * to buildMetaResponse.
     */
    @Throws(JSONException::class)
    override fun mapMetaRequest(inAppMetaRequest: InAppMetaRequest): ConfigResponse {
        val request: InAppInternalMetaRequest =
            requestConverter.convertMetaRequest(inAppMetaRequest = inAppMetaRequest)

        return responseBuilder.buildMetaResponse(request)

    }

    override fun mapTemplateRequest(request: ShowInAppRequest): ConfigResponse {
        val templateRequest = requestConverter.convertShowRequest(request)

        return responseBuilder.buildTemplateResponse(templateRequest)
    }
}

/*
 * Exposes one-call setters that turn user profile values and events into records for the analytics
 * controller of an SDK instance. Each public method looks the instance up by app id, or the
 * default instance for status, and returns silently when none is registered. Otherwise the value
 * is wrapped in a UserAttribute whose type comes from AttributeTypeResolver and forwarded to the
 * controller obtained from AnalyticsWrapper. Date strings are validated and parsed first and then
 * take the same setAttribute path.
 */
package app.analytics.helper

import android.content.Context
import app.core.AnalyticsWrapper
import app.core.SdkInstanceRegistry
import app.datetime.DateParser
import app.datetime.DateValidator
import com.moengage.core.Properties as EventProperties
import app.logging.Logger2
import app.model.SdkInstance
import app.model.UserAttribute
import app.user.Gender
import app.user.UserLocation
import com.moengage.core.model.AppStatus
import app.utils.AttributeTypeResolver

internal object AnalyticsUserAttributeHelper {

    /**
     * The alias is sent through setUserAttribute under the unique-id key, while setUniqueId uses
     * the controller's dedicated unique-id call.
     */
    fun setAlias(context: Context, alias: Any, appId: String) {
        val sdkInstance = SdkInstanceRegistry.getInstance(appId) ?: return
        setAliasAttribute(context, alias, sdkInstance)
    }

    private fun setAliasAttribute(
        context: Context,
        alias: Any,
        sdkInstance: SdkInstance
    ) {
        AnalyticsWrapper.getController(sdkInstance).setUserAttribute(
            context,
            UserAttribute(
                "USER_ATTRIBUTE_UNIQUE_ID",
                alias,
                AttributeTypeResolver.getType(alias)
            )
        )
    }

    fun setStatus(context: Context, status: AppStatus) {
        // Uses the default instance, not one chosen by app id; with no default registered this is
        // a no-op.
        val sdkInstance = SdkInstanceRegistry.getDefaultInstance() ?: return
        applyStatus(context, status, sdkInstance)
    }

    private fun applyStatus(
        context: Context,
        status: AppStatus,
        sdkInstance: SdkInstance
    ) {
        AnalyticsWrapper.getController(sdkInstance).setUserStatus(context, status)
    }

    fun setEmail(context: Context, value: String, appId: String) {
        setAttribute(context, "USER_ATTRIBUTE_USER_EMAIL", value, appId)
    }

    fun setFirstName(context: Context, value: String, appId: String) {
        setAttribute(context, "USER_ATTRIBUTE_USER_FIRST_NAME", value, appId)
    }

    /**
     * The enum's string form is lowercased, so a constant named MALE is stored as male.
     */
    fun setGender(context: Context, gender: Gender, appId: String) {
        setAttribute(
            context,
            "USER_ATTRIBUTE_USER_GENDER",
            gender.toString().lowercase(),
            appId
        )
    }

    fun setLastName(context: Context, value: String, appId: String) {
        setAttribute(context, "USER_ATTRIBUTE_USER_LAST_NAME", value, appId)
    }

    /**
     * The location is sent as a UserLocation object, its type again resolved by
     * AttributeTypeResolver.
     */
    fun setLastKnownLocation(context: Context, latitude: Double, longitude: Double, appId: String) {
        setAttribute(
            context,
            "last_known_location",
            UserLocation(latitude, longitude),
            appId
        )
    }

    fun setMobile(context: Context, value: String, appId: String) {
        // Empty or whitespace-only numbers are dropped before any instance lookup.
        if (!value.isBlank()) {
            setAttribute(context, "USER_ATTRIBUTE_USER_MOBILE", value, appId)
        }
    }

    fun setName(context: Context, value: String, appId: String) {
        setAttribute(context, "USER_ATTRIBUTE_USER_NAME", value, appId)
    }

    fun setUniqueId(context: Context, uniqueId: Any, appId: String) {
        val sdkInstance = SdkInstanceRegistry.getInstance(appId) ?: return
        setUniqueIdAttribute(context, uniqueId, sdkInstance)
    }

    private fun setUniqueIdAttribute(
        context: Context,
        uniqueId: Any,
        sdkInstance: SdkInstance
    ) {
        AnalyticsWrapper.getController(sdkInstance).setUniqueIdAttribute(
            context,
            UserAttribute(
                "USER_ATTRIBUTE_UNIQUE_ID",
                uniqueId,
                AttributeTypeResolver.getType(uniqueId)
            )
        )
    }

    /**
     * Shared path for the named setters and setDateAttribute; the name is passed through
     * unchanged, so callers choose the attribute key.
     */
    fun setAttribute(
        context: Context,
        name: String,
        value: Any,
        appId: String
    ) {
        val sdkInstance = SdkInstanceRegistry.getInstance(appId) ?: return
        sendAttribute(
            context,
            UserAttribute(
                name,
                value,
                AttributeTypeResolver.getType(value)
            ),
            sdkInstance
        )
    }

    /**
     * A message supplier for the logger, so the text is built only when the logger invokes it.
     */
    private object DateErrorMessage : () -> String {
        override fun invoke() = "Core_MoEAnalyticsHelper setUserAttributeISODate() : "
    }

    fun setDateAttribute(
        context: Context,
        attributeName: String,
        attributeValue: String,
        appId: String
    ) {
        try {

            // Blank and invalid strings return quietly; only a validated string is parsed and sent
            // as the parsed date object.
            if (attributeValue.isBlank()) {
                return
            }
            if (!DateValidator.isValidDate(attributeValue)) return

            val parsedDate = DateParser.parse(attributeValue)

            setAttribute(context, attributeName, parsedDate, appId)

        } catch (e: Exception) {

            // Any Exception from validation, parsing or sending is logged with the message
            // supplier and swallowed here, so callers never receive it.
            Logger2.log(1, e, DateErrorMessage)
        }

    }

    fun trackEventWithProperties(
        context: Context,
        eventName: String,
        properties: EventProperties,
        appId: String
    ) {
        val sdkInstance = SdkInstanceRegistry.getInstance(appId) ?: return
        trackEvent(context, eventName, properties, sdkInstance)
    }

    private fun trackEvent(
        context: Context,
        eventName: String,
        properties: EventProperties,
        sdkInstance: SdkInstance
    ) {
        AnalyticsWrapper.getController(sdkInstance).trackEvent(context, eventName, properties)
    }

    private fun sendAttribute(
        context: Context,
        attribute: UserAttribute,
        sdkInstance: SdkInstance
    ) {
        AnalyticsWrapper.getController(sdkInstance).sendUserAttribute(context, attribute)
    }
}

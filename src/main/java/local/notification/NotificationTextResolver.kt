/*
 * Chooses notification text through a chain of fallbacks. The title order is personalized styled
 * title, then personalized plain title, then styled_title, then title. The body prefers
 * styled_body over body.
 */
package local.notification

import android.content.Context
import android.text.TextUtils
import app.media.ShareTextBuilder

class NotificationTextResolver {

    fun resolveTitle(
        styled_personalized_title: String,
        personalized_title: String,
        styled_title: String,
        title: String,
        context: Context
    ): String {
        if (!TextUtils.isEmpty(styled_personalized_title)) {
            // The text before the first '<' of personalized_title is passed on, even in this
            // styled branch. split always yields at least one part, and a blank prefix is sent as
            // "". For example, "Hi <x>" gives "Hi ".
            val titleParts = personalized_title.split("<")
            val firstPart = titleParts.getOrNull(0)
            val personalizedTitleString = ShareTextBuilder.personalizeText(
                context,
                styled_personalized_title,
                if (firstPart != null && !firstPart.isBlank()) titleParts[0] else ""
            )
            // An empty result falls through to the next fallback.
            if (!TextUtils.isEmpty(personalizedTitleString)) return personalizedTitleString!!
        }
        if (!TextUtils.isEmpty(personalized_title)) {
            val titleParts = personalized_title.split("<")
            val firstPart = titleParts.getOrNull(0)
            val personalizedTitle = ShareTextBuilder.personalizeText(
                context,
                personalized_title,
                if (firstPart != null && !firstPart.isBlank()) titleParts[0] else ""
            )
            if (!TextUtils.isEmpty(personalizedTitle)) {
                return personalizedTitle!!
            }
        }
        if (!TextUtils.isEmpty(styled_title)) {
            return styled_title
        }
        return title
    }

    fun pickBody(body: String, styled_body: String): String {
        return if (!TextUtils.isEmpty(styled_body)) {
            styled_body
        } else {
            body
        }
    }
}

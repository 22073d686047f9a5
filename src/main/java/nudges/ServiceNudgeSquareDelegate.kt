/*
 * Service nudge squares in the feed (type 22): the post's title over a horizontal row of square service tiles, laid out
 * by ServiceNudgeAdapter for its parent type (2).
 */
package nudges

import android.content.Context
import app.feed.events.ServiceNudgeListener
import servicenudge.ServiceNudgeBannerDelegate

class ServiceNudgeSquareDelegate(context: Context, listener: ServiceNudgeListener) :
    ServiceNudgeBannerDelegate(context, listener, 22, 2)

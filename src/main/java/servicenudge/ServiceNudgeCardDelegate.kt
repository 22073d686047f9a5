/*
 * A service nudge card in the feed (type 21): the post's title over a grid of its services, four a row, laid out by
 * ServiceNudgeAdapter for its parent type (4).
 */
package servicenudge

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import app.feed.events.ServiceNudgeListener

class ServiceNudgeCardDelegate(context: Context, listener: ServiceNudgeListener) :
    ServiceNudgeBannerDelegate(context, listener, 21, 4, { GridLayoutManager(it, 4) })

/*
 * Stand-in for the MoEngage in-app SDK (not served here): the action of closing an in-app.
 */
package actions

import types.DismissType

class DismissAction(val type: DismissType)

package lokal.libraries.common.ui.widgets

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager with no predictive item animations, so nested lists whose data changes
 * between layout passes do not trip RecyclerView's "Inconsistency detected" check.
 */
class NpaLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    constructor(context: Context) : this(context, VERTICAL, false)

    override fun supportsPredictiveItemAnimations(): Boolean = false
}

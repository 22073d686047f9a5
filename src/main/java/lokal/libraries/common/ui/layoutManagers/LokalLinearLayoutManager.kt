/*
 * A LinearLayoutManager built from XML attributes that reports it cannot scroll vertically, so its
 * RecyclerView does not scroll on that axis.
 */
package lokal.libraries.common.ui.layoutManagers

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class LokalLinearLayoutManager: LinearLayoutManager {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    override fun canScrollVertically(): Boolean {
        return false
    }
}

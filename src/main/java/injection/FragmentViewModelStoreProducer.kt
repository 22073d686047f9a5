/*
 * A zero-argument function that returns the hosting activity's ViewModelStore, so ViewModels
 * obtained through it are shared at activity scope.
 */
package injection

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreProducer(private val fragment: Fragment) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        // requireActivity throws if the fragment is not attached when this is invoked.
        return fragment.requireActivity().viewModelStore
    }
}

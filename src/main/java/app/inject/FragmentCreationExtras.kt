/*
 * Yields CreationExtras on demand, preferring the supplied producer's result; when no producer is
 * given, the host activity's default creation extras are used instead.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtras(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
      return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
  }

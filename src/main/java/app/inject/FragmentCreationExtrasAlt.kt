/*
 * Resolves CreationExtras when invoked: a non-null producer is called and its result returned,
 * otherwise the extras fall back to the host activity's defaults.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasAlt(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
      return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
  }

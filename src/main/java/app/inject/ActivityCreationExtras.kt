/*
 * Lazily produces CreationExtras: a given producer always wins, and only when that producer is
 * null does it fall back to the host activity's default extras.
 */
package app.inject

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
      return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
  }

/*
 * Sorts selection options by ascending orderId, and the selected chips renderer uses it to lay out
 * its chips in that order.
 */
package app.form.selection

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

private class ChipOptionComparator : Comparator<SelectionOption> {
    override fun compare(left: SelectionOption, right: SelectionOption): Int =
        compareValues(left.orderId, right.orderId)
}

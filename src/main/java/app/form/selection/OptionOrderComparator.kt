/*
 * Orders selection options by ascending orderId, so orderId 1 comes before orderId 3.
 */
package app.form.selection

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

private class OptionOrderComparator : Comparator<SelectionOption> {
    override fun compare(left: SelectionOption, right: SelectionOption): Int =
        compareValues(left.orderId, right.orderId)
}

/*
 * Compares selection options by orderId alone, ascending, so options with an equal orderId compare
 * as equal.
 */
package app.form.selection

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

private class SelectedOptionComparator : Comparator<SelectionOption> {
    override fun compare(left: SelectionOption, right: SelectionOption): Int =
        compareValues(left.orderId, right.orderId)
}

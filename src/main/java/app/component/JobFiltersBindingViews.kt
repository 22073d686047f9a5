/*
 * Aliases fields of two bindings under other names through read-only extension getters, each
 * returning the field on every access.
 */
package app.component

import app.binding.ListItemBinding
import app.binding4.DetailScreenBinding2

// The filter dialog's views in DetailScreenBinding2 (R.layout.detail_screen), under the names the dialog reads.
internal val DetailScreenBinding2.btnContainer get() = buttonRow
/**
 * This alias returns the binding's contentGroup field.
 */
internal val DetailScreenBinding2.loadingProgressGroup get() = contentGroup
internal val DetailScreenBinding2.rvLv1Filters get() = primaryList
internal val DetailScreenBinding2.rvMultiSelectLv2Filters get() = secondaryList
internal val DetailScreenBinding2.rvSingleSelectLv2Filters get() = tertiaryList
internal val DetailScreenBinding2.tvEmptyFilterListText get() = footerText
/**
 * These alias ListItemBinding's button and titleView; the contentGroup below is an extension on
 * ListItemBinding, separate from the DetailScreenBinding2 field read above.
 */
internal val ListItemBinding.secondButton get() = button
internal val ListItemBinding.contentGroup get() = titleView

/*
 * Callback a category tile uses to report its adapter position and category.
 */
package app.nudges

import lokal.libraries.common.api.datamodels.categories.Category

interface CategoryClickListener {
    fun onCategoryClick(position: Int, category: Category)
}

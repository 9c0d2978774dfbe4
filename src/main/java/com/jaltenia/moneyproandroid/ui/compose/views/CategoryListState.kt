/*
 * Models what a category list shows: still loading, no categories, or a loaded list of categories.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel

internal sealed interface CategoryListState {
    data object Loading : CategoryListState
    data object Empty : CategoryListState

    data class Content(
        val categories: List<CategoryScreenModel.Category>,
    ) : CategoryListState
}

/*
 * Holds composable lambdas for the category configuration screen as values in one object, so every
 * caller reuses the same lambda instance. emptyView and categoryListItemPlaceholder wrap shared
 * views, and loadingList builds on categoryListItemPlaceholder.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.CategoryListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.views.EmptyView

object ComposableSingletonsConfigureCategoryActivity {
    val emptyView: @Composable () -> Unit = {
        EmptyView()
    }

    /**
     * Takes a Modifier from its caller and passes it on unchanged. loadingList hands it to
     * LoadingList as its item.
     */
    val categoryListItemPlaceholder: @Composable (Modifier) -> Unit = { modifier ->
        CategoryListItemPlaceholder(modifier)
    }

    // Placeholder list shown while the categories are loading.
    val loadingList: @Composable () -> Unit = {
        LoadingList(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(top = 10.dp),
            count = 3,
            item = categoryListItemPlaceholder
        )
    }
}

/*
 * Renders one cell of a lazy category grid: it looks up the element at the given index, casts it
 * to a category model and places it in a fixed 92 by 98 dp centred column. The column hands the
 * icon and title to CategoryTableItemContent.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width

internal class CategoryGridItem(
    private val items: List<*>,
    private val onCategoryActionRequested: (CategoryUiModel) -> Action,
    private val iconWidthBg: Dp,
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Every element of items must be a CategoryUiModel and index must be in range, or the
        // lookup or the cast throws.
        val category = items[index] as CategoryUiModel
        Column(
            modifier = GlanceModifier.width(92f.dp).height(98f.dp).padding(horizontal = 4f.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CategoryTableItemContent(
                category = category,
                onCategoryActionRequested = onCategoryActionRequested,
                iconWidthBg = iconWidthBg,
            )
        }
    }
}

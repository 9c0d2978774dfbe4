/*
 * Lays out one category cell of the widget's grid. It is a fixed-size column, centred
 * horizontally, that hands the category, the action factory and the icon background width
 * unchanged to CategoryTableItemContent.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width

/**
 * One cell of the category grid, 92dp wide and 98dp high like the "more" cell beside it.
 */
@Composable
internal fun CategoryItem(
    category: CategoryUiModel,
    onCategoryActionRequested: (CategoryUiModel) -> Action,
    iconWidthBg: Dp,
) {
    // The 4dp padding on each side comes out of the 92dp width, which leaves 84dp for the content.
    Column(
        modifier = GlanceModifier.width(92.dp).height(98.dp).padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CategoryTableItemContent(
            category = category,
            onCategoryActionRequested = onCategoryActionRequested,
            iconWidthBg = iconWidthBg,
        )
    }
}

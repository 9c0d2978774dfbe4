/*
 * Stacks a category's icon above its name, with a 4 dp gap, and attaches a click Action that the
 * supplied callback builds from the category.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.layout.padding
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.Icon

@Composable
internal fun CategoryTableItemContent(
    category: CategoryUiModel,
    onCategoryActionRequested: (CategoryUiModel) -> Action,
    iconWidthBg: Dp,
) {
    // The callback runs during composition, once per render, and returns the Action handed to the
    // icon; it is not itself called on tap.
    Icon(
        forcedSize = iconWidthBg,
        isCustom = category.isCustomImage,
        bg = category.backgroundBitmap,
        icon = category.iconBitmap,
        onClick = onCategoryActionRequested(category)
    )
    Spacer(GlanceModifier.height(4f.dp))
    Title(GlanceModifier.padding(horizontal = 4f.dp), category.name)
}

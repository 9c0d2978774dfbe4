/*
 * Returns content for an AnimatedVisibility scope that shows an ExpandDivider in the given colour,
 * with 10 dp of vertical padding.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The state is owned by the caller, so when the divider writes false, whatever reads that state
 * sees the list as collapsed. The click lambda is kept in remember so that the same instance is
 * reused across recompositions.
 */
internal fun AuthOptionListWithExpandDividerContent(
    dividerColor: Color,
    isExpandedDelegate: MutableState<Boolean>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    ExpandDivider(
        Modifier.padding(vertical = 10.dp),
        dividerColor,
        // Clicking the divider sets the expanded state back to false.
        remember { { isExpandedDelegate.value = false } }
    )
}

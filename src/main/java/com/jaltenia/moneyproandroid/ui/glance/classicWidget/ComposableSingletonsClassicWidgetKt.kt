package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.runtime.Composable
import androidx.glance.layout.ColumnScope

// Shared composable lambdas used by the classic widget.
internal object ComposableSingletonsClassicWidgetKt {
    // Empty content.
    internal val overlayBoxContent: @Composable () -> Unit = {}

    // Column content consisting of a single divider.
    internal val dividerColumnContent: @Composable ColumnScope.() -> Unit = {
        HorizontalDivider()
    }

    // Empty content.
    internal val dividerBoxContent: @Composable () -> Unit = {}
}

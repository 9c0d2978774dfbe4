/*
 * Models a widget's display state: Loading carries only the widget id, while Configured adds the
 * layout plus the category and transaction lists to render.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

sealed interface ClassicalWidgetState {
    val widgetId: Int

    data class Loading(
        override val widgetId: Int
    ) : ClassicalWidgetState

    data class Configured(
        override val widgetId: Int,
        val layoutInfo: WidgetLayoutInfo,
        val categories: List<CategoryUiModel>,
        val transactions: List<TransactionUiModel>
    ) : ClassicalWidgetState
}

/*
 * Renders a transaction row for a widget: it measures the formatted amount text before layout and
 * passes that width to TransactionContent, so the amount column is sized to fit the text.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.MockData

@Composable
fun WidgetTransactionItemView(
    modifier: Modifier = Modifier,
    transaction: TransactionUI.Item,
) {
    val measurer = rememberTextMeasurer()

    // The width is remembered with transaction and density as keys, so it is measured again only
    // when one of them changes.
    val density = LocalDensity.current
    // Width of the formatted amount plus the horizontal padding on both sides.
    val width = remember(transaction, density) {
        // The measured size is in whole pixels, so the padding is converted to pixels and
        // truncated before doubling, and the total goes back to dp.
        with(density) {
            (measurer.measure(
                text = AnnotatedString(transaction.amount.formattedOriginal(true)),
                style = AmountSettings.textStyle
            ).size.width +  AmountSettings.horizontalPadding.toPx().toInt() * 2).toDp()
        }
    }

    TransactionContent(
        modifier = modifier,
        transaction = transaction,
        amountWidth = width,
    )
}

@Preview
@Composable
private fun WidgetTransactionItemViewPreview() {
    WidgetTransactionItemView(
        transaction = MockData.transactions.first(),
    )
}

/*
 * A Compose list row shows a balance's icon and name on the left and an editable amount on the
 * right. The balance part and the amount part are switched on separately, and those two flags set
 * each part's alpha, whether the whole row is enabled, and whether taps reach onClick. With a null
 * balance, the title falls back to a string resource in the placeholder colour and the icon
 * animates away. The amount is not stored here: the caller passes it in and receives edits through
 * onAmountChanged.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.AmountInputField
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

/**
 * By default the focus requester is remembered inside this composable, and a caller may pass an
 * explicit null, which is handled where the amount field is built.
 */
@Composable
fun BalanceWithAmountListItem(
    modifier: Modifier = Modifier,
    amountFocusRequester: FocusRequester? = remember { FocusRequester() },
    balance: Balance?,
    currencyKey: String,
    amount: Double,
    balanceEnabled: Boolean = true,
    amountEnabled: Boolean = true,
    onAmountChanged: (Double) -> Unit,
    onClick: () -> Unit
) {

    val icon = balance?.icon
    // A null balance uses the cash-flow resource string as the title instead of a balance name.
    val name = balance?.name ?: stringResource(id = R.string.CashFlowCellName)
    // The title colour animates between tint and placeholder whenever balance switches between
    // null and non-null.
    val titleColor by animateColorAsState(
        targetValue =
            if (balance != null) MaterialTheme.moneyProTheme.tint
            else MaterialTheme.moneyProTheme.placeholder
    )

    // With both parts disabled everything stays fully opaque; otherwise only the disabled part is dimmed
    val isDisabled = !balanceEnabled && !amountEnabled
    // With balanceEnabled false and amountEnabled true, headerAlpha is 0.5 and amountAlpha is 1;
    // with both false, both stay 1 and the row is disabled instead.
    val headerAlpha = if (isDisabled || balanceEnabled) 1f else 0.5f
    val amountAlpha = if (isDisabled || amountEnabled) 1f else 0.5f


    // When the balance part is disabled, EMPTY is passed instead of onClick.
    BaseListItem(
        modifier = modifier,
        enabled = !isDisabled,
        onClick = if (balanceEnabled) onClick else EMPTY
    ) {
        Row(
            modifier = Modifier
                .height(42.dp)
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is hidden whenever the balance, or the balance's icon, is null.
            AnimatedVisibility(visible = icon != null) {
                GuideIcon(
                    Modifier
                        .alpha(headerAlpha)
                        .padding(end = ListItemsParams.guideIconPadding),
                    icon,
                )
            }
            Title(
                modifier = Modifier.alpha(headerAlpha),
                text = name,
                color = titleColor,
            )
            // The weighted spacer takes the leftover width, which pushes the amount field to the
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // A null amountFocusRequester falls back to a requester remembered at this call site,
            // so the field always receives one.
            AmountInputField(
                modifier = Modifier
                    .alpha(amountAlpha)
                    .padding(start = 8.dp),
                enabled = amountEnabled,
                amount = amount,
                onAmountChanged = onAmountChanged,
                currencyKey = currencyKey,
                focusRequester = amountFocusRequester ?: remember { FocusRequester() }
            )
        }
    }
}

@Composable
@Preview(showBackground = false, group = "TransactionListItem")
private fun CashListItemWithAmountPreview() {
    // The preview keeps its balance in local state starting at null, so it first renders the
    // fallback title and placeholder colour.
    var balance by remember { mutableStateOf<Balance?>(null) }
    BalanceWithAmountListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        balance = balance,
        amountEnabled = false,
        balanceEnabled = false,
        amount = 10.0,
        onAmountChanged = {

        },
        currencyKey = "USD",
        onClick = {
            balance = MockData.balance
        }
    )
}

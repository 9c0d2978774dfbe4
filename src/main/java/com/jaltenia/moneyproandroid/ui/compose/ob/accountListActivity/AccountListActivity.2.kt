package com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem

@Composable
fun Description(modifier: Modifier = Modifier, accountForBalanceMode: Boolean) {
    val text = if (accountForBalanceMode) {
        stringResource(R.string.SelectOnlineAccountsFooterText_3)
    } else {
        // Outside balance mode, the first footer text is formatted with the balance page title,
        // then joined to the second by one space.
        stringResource(
            R.string.SelectOnlineAccountsFooterText_1,
            stringResource(R.string.BalancePageTitle)
        ) + " " + stringResource(R.string.SelectOnlineAccountsFooterText_2)
    }
    TextHintListItem(
        modifier = modifier,
        text = text
    )
}

@Composable
private fun DescriptionPreview() {
    // The preview renders only the balance-mode text.
    Description(accountForBalanceMode = true)
}

package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Store
import com.jaltenia.moneyproandroid.ui.getLabelRes
import com.jaltenia.moneyproandroid.ui.getStateRes

@Composable
fun SubscriptionListItem(
    modifier: Modifier = Modifier,
    subscription: Subscription,
    onClick: () -> Unit
) {
    // The call binds tighter than +, so only the type label is upper-cased. For example, a label
    // "Gold" yields the app name followed by " GOLD".
    val title = stringResource(R.string.app_name) +
            " " +  stringResource(subscription.type.getLabelRes())
        .uppercase()
    val subTitle =  stringResource(subscription.store.getLabelRes())

    // The description is looked up from the whole subscription, not only from its type or store.
    val description = stringResource(subscription.getStateRes())

    SimpleListItem(
        modifier = modifier,
        title = title,
        subTitle=subTitle,
        subtitle = description,
        onClick = onClick
    )
}

@Composable
@Preview()
private fun SubscriptionListItemPreview(){
    val subscription = Subscription(
        type= MPBillingManager.SubscriptionType.GOLD,
        store = Store.GooglePlay,
        valid = true
    )
    SubscriptionListItem(
        subscription = subscription,
        onClick = {}
    )
}

/*
 * Renders one Subscription as a SimpleListItem row built from three localized strings: the app
 * name plus the uppercased tier label as title, the store label as detail, and a state string
 * looked up from the whole subscription as subtitle. The click is handed straight through. A
 * private preview shows a valid GooglePlay GOLD entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Store
import com.jaltenia.moneyproandroid.ui.labelRes
import com.jaltenia.moneyproandroid.ui.stateRes

@Composable
fun SubscriptionListItem(
    modifier: Modifier = Modifier,
    subscription: Subscription,
    onClick: () -> Unit
) {
    // The uppercase call binds only to the tier label, so if that label reads "Gold" the title is
    // the app name unchanged, a space, then "GOLD".
    val title = stringResource(R.string.app_name) +
            " " +  stringResource(subscription.type.labelRes)
        .uppercase()
    val subTitle =  stringResource(subscription.store.labelRes)

    val description = stringResource(subscription.stateRes)

    // The store label goes to the detail slot and the state text to the subtitle slot.
    SimpleListItem(
        modifier = modifier,
        title = title,
        detail = subTitle,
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

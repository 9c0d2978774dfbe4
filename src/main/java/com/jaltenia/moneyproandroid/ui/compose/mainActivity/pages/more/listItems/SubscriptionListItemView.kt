/*
 * Builds the subscription rows for the "more" page. The Plus and Gold functions each pass a title,
 * an icon slot and a dialog callback into one private base row. That base row picks what a tap
 * does from the two purchase flags: show the feature-unavailable dialog, open subscription
 * settings, or do nothing. A separate verification row shows a spinner with no tap action, and the
 * preview functions render the unpurchased and purchased states. Every action goes through the
 * hosting activity, read from LocalActivity, so taps do nothing when the host is not an
 * MPComponentActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.ui.compose.common.views.ProgressIcon

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun PlusSubscriptionListItemView(
    isPurchased: Boolean,
    isPurchasedInCurrentStore: Boolean,
    modifier: Modifier = Modifier,
    isDrawDivider: Boolean = true,
) {
    // The safe cast gives null when the host activity is not an MPComponentActivity. The `?.` call
    // inside the callback then skips the dialog instead of throwing.
    val activity = LocalActivity.current as? MPComponentActivity<*>

    BaseSubscriptionListItemView(
        modifier = modifier,
        drawDivider = isDrawDivider,
        title = stringResource(R.string.MoneyProSubscriptionTypePlus),
        isPurchased = isPurchased,
        isPurchasedInCurrentStore = isPurchasedInCurrentStore,
        icons = {
            Icon(
                painter = painterResource(id = R.drawable.ic_sync),
                contentDescription = "sync",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.moneyProTheme.tableViewCellSeparator,
            )
        },
        onShowSubscriptionDialog = remember(activity) {
            {
                // The callback is remembered with activity as its key, so it stays the same object
                // across recompositions. This matters because the base row uses it as a key for
                // its own remembered click handler. Plus ties the dialog to the PLUS type and the
                // Sync feature, and passes an empty trailing lambda.
                activity?.showFeatureUnavailable(
                    subscriptionType = MPBillingManager.SubscriptionType.PLUS,
                    feature = MPBillingManager.Companion.Feature.Sync,
                ) {}
            }
        }
    )
}

@Composable
fun GoldSubscriptionListItemView(
    isPurchased: Boolean,
    isPurchasedInCurrentStore: Boolean,
    modifier: Modifier = Modifier,
    isDrawDivider: Boolean = true,
) {
    val activity = LocalActivity.current as? MPComponentActivity<*>

    BaseSubscriptionListItemView(
        modifier = modifier,
        drawDivider = isDrawDivider,
        title = stringResource(R.string.MoneyProSubscriptionTypeGold),
        isPurchased = isPurchased,
        isPurchasedInCurrentStore = isPurchasedInCurrentStore,
        icons = {
            Icon(
                painter = painterResource(id = R.drawable.ic_subscription_gold),
                contentDescription = "gold",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.moneyProTheme.tableViewCellSeparator,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_sync),
                contentDescription = "sync",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.moneyProTheme.tableViewCellSeparator,
            )
        },
        onShowSubscriptionDialog = remember(activity) {
            {
                // Same as the Plus row, but the dialog is for the GOLD type and the AR feature.
                // The icon slot here holds two icons separated by an 8dp spacer.
                activity?.showFeatureUnavailable(
                    subscriptionType = MPBillingManager.SubscriptionType.GOLD,
                    feature = MPBillingManager.Companion.Feature.AR,
                ) {}
            }
        }
    )
}

/**
 * Shared row layout and tap routing used by both subscription tiers. The caller supplies what
 * differs between them as the title, the icons and the dialog callback.
 */
@Composable
private fun BaseSubscriptionListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    title: String,
    isPurchased: Boolean,
    isPurchasedInCurrentStore: Boolean,
    icons: @Composable () -> Unit,
    onShowSubscriptionDialog: () -> Unit
) {
    // The activity is read again here so this row can start the settings screen itself, without
    // needing another callback from its callers.
    val activity = LocalActivity.current as? MPComponentActivity<*>

    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = remember(
            isPurchased,
            isPurchasedInCurrentStore,
            onShowSubscriptionDialog,
            activity
        ) {
            {
                // The remember keys list every value this lambda reads; leave any out and the
                // handler keeps acting on stale flags. Case trace: isPurchased=false shows the
                // dialog. isPurchased=true with isPurchasedInCurrentStore=false opens settings,
                // which is the state of both "Purchased" previews. Both flags true does nothing,
                // although the row stays clickable.
                if (!isPurchased) {
                    onShowSubscriptionDialog()
                } else if (!isPurchasedInCurrentStore) {
                    activity?.startActivity(Intent(activity, SubscriptionSettingsActivity::class.java))
                    // Runs right after startActivity, so the custom transition applies to the
                    // launch that was just made.
                    activity?.overrideActivityTransition()
                }
            }
        }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tier name is shown uppercased whatever casing the string resource has.
            Title(text = title.uppercase())
            // The weighted spacer takes up the free width. This pushes the status or icons and the
            // disclosure arrow to the trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            // When isPurchased flips, the row animates between the "active" label and the icon set
            // instead of swapping them at once.
            AnimatedContent(
                targetState = isPurchased,
                label = "purchased_animation"
            ) { purchased ->
                if (purchased) {
                    Title(
                        text = stringResource(R.string.SubscriptionsStateActive),
                        color = MaterialTheme.moneyProTheme.budgetLightText
                    )
                } else {
                    Row(verticalAlignment = Alignment.Top) {
                        // Draws the caller's icons inside a top-aligned Row, so they keep the
                        // layout the wrapper gave them.
                        icons()
                    }
                }
            }
            // The arrow is drawn in every state, even when a tap has no effect.
            DisclosureIndicator()
        }
    }
}

@Composable
fun SubscriptionVerificationListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
) {
    // Shown while purchases are being checked: the subscription title and a spinner, with no
    // click handler passed.
    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        content = {
            Row(
                modifier = Modifier.fillMaxWidth().height(44.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title uses the light text colour, which sets it apart from the tier titles
                // while verification is in progress.
                Title(
                    text = stringResource(R.string.FSSubscriptionCellTitle),
                    color = MaterialTheme.moneyProTheme.budgetLightText
                )
                Spacer(modifier = Modifier.weight(1f))
                // The spinner sits where the status or icons appear in the tier rows.
                ProgressIcon(color = MaterialTheme.moneyProTheme.placeholder)
            }
        }
    )
}

@Preview
@Composable
private fun PlusSubscriptionListItemPreview() {
    // Unpurchased Plus row: it shows the sync icon instead of the active label.
    PlusSubscriptionListItemView(
        modifier = Modifier.padding(horizontal = 8.dp),
        isPurchased = false,
        isPurchasedInCurrentStore = false,
    )
}

@Preview
@Composable
private fun PlusSubscriptionPurchasedListItemPreview() {
    // Purchased in another store: it shows the active label, and tapping it would open settings.
    PlusSubscriptionListItemView(
        modifier = Modifier.padding(horizontal = 8.dp),
        isPurchased = true,
        isPurchasedInCurrentStore = false,
    )
}

@Preview
@Composable
private fun GoldSubscriptionListItemPreview() {
    GoldSubscriptionListItemView(
        modifier = Modifier.padding(horizontal = 8.dp),
        isPurchased = false,
        isPurchasedInCurrentStore = false,
    )
}

@Preview
@Composable
private fun GoldSubscriptionPurchasedListItemPreview() {
    GoldSubscriptionListItemView(
        modifier = Modifier.padding(horizontal = 8.dp),
        isPurchased = true,
        isPurchasedInCurrentStore = false,
    )
}

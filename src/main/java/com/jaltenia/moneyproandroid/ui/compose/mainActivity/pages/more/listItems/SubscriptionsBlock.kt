/*
 * Shows the subscription rows of a list: a single verification row while verification runs,
 * otherwise a gold row and a plus row, each shown only when its state is not Hidden.
 * AnimatedContent animates between these two modes, and AnimatedVisibility animates each row in
 * and out. Each row's flags come from SubscriptionState: any state but NotPurchased counts as
 * purchased, and any state but PurchasedInAnotherStore counts as bought in the current store.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.MorePageViewModel

@Composable
fun SubscriptionsBlock(
    isVerification: Boolean,
    plusState: MorePageViewModel.SubscriptionState,
    goldState: MorePageViewModel.SubscriptionState,
    modifier: Modifier = Modifier
) {
    AnimatedContent(targetState = isVerification, label = "validationAnimation") {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Uses the lambda's target state rather than isVerification, so content that is
            // leaving keeps its old mode until its exit animation ends.
            if (it) {
                SubscriptionVerificationListItemView(modifier)
            } else {
                AnimatedVisibility(goldState != MorePageViewModel.SubscriptionState.Hidden) {
                    // Example: PurchasedInAnotherStore gives purchased true and current-store
                    // false, while NotPurchased gives purchased false and current-store true.
                    GoldSubscriptionListItemView(
                        isPurchased = goldState != MorePageViewModel.SubscriptionState.NotPurchased,
                        isPurchasedInCurrentStore = goldState !is MorePageViewModel.SubscriptionState.PurchasedInAnotherStore,
                        modifier = modifier,
                    )
                }
                // Placed after the gold row, so plus always appears below gold in the column.
                AnimatedVisibility(plusState != MorePageViewModel.SubscriptionState.Hidden) {
                    PlusSubscriptionListItemView(
                        isPurchased = plusState != MorePageViewModel.SubscriptionState.NotPurchased,
                        isPurchasedInCurrentStore = plusState !is MorePageViewModel.SubscriptionState.PurchasedInAnotherStore,
                        modifier = modifier,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun SubscriptionsBlockVerificationPreview() {
    val modifier = Modifier.padding(horizontal = 8.dp)
    // Only the verification row renders here, so the Hidden states have no visible effect.
    SubscriptionsBlock(
        isVerification = true,
        plusState = MorePageViewModel.SubscriptionState.Hidden,
        goldState = MorePageViewModel.SubscriptionState.Hidden,
        modifier = modifier,
    )
}

@Preview
@Composable
private fun SubscriptionsBlockPreview() {
    val modifier = Modifier.padding(horizontal = 8.dp)
    // Gold is Hidden, so this preview shows only the plus row, marked as bought in this store.
    SubscriptionsBlock(
        isVerification = false,
        plusState = MorePageViewModel.SubscriptionState.Purchased,
        goldState = MorePageViewModel.SubscriptionState.Hidden,
        modifier = modifier,
    )
}

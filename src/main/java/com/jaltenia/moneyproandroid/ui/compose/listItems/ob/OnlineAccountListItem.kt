/*
 * Renders one online account as a tappable list row, with the account name and type stacked on the
 * left and a selection check plus the amount on the right. The row's height comes from
 * OnlineAccountViewSettings, and both columns spread their children evenly over that height, so
 * the left and right sides line up. The amount is tinted by whether the account is a credit
 * account. Two previews show the credit, selected and disabled case and the asset, unselected and
 * enabled case.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.ob

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subtitle
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun OnlineAccountListItem(
    modifier: Modifier = Modifier,
    account: OnlineAccount,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Credit accounts get the theme's negative-value color and every other account gets the
    // positive one. The tint depends only on isCredit, not on the sign of the amount.
    val amountTint = if (account.isCredit) {
        MaterialTheme.moneyProTheme.negativeValue
    } else {
        MaterialTheme.moneyProTheme.positiveValue
    }

    // The caller's modifier, enabled flag and click handler all go to BaseListItem. The inner Row
    // gets a fresh Modifier, so padding passed by the caller wraps the whole item.
    BaseListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick
    ) {
        // A fixed row height is needed because the fillMaxHeight columns inside would otherwise
        // have no bounded height to spread across. SpaceBetween pushes the text column to the
        // start edge and the amount column to the end edge.
        Row(
            modifier = Modifier
                .height(OnlineAccountViewSettings.height)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceEvenly,
            ) {
                Title(text = account.name)
                Subtitle(text = account.accountType)
            }

            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.End,
            ) {
                // This box always takes 24dp, even while the icon is hidden. That keeps the amount
                // from moving up or down when selection toggles and the icon animates in or out.
                Column(
                    modifier = Modifier
                        .height(24.dp)
                        .padding(horizontal = 0.dp, vertical = 3.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    AnimatedVisibility(visible = selected) {
                        Icon(
                            imageVector = Icons.Default.CheckCircle,
                            contentDescription = null,
                        )
                    }
                }
                // The amount text uses the tint chosen above. Its font size is set directly here
                // rather than taken from a theme style.
                Text(
                    text = account.amount.formattedOriginal(true),
                    style = TextStyle(
                        color = amountTint,
                        fontSize = 15.sp
                    )
                )
            }
        }
    }
}

/**
 * The fifth argument, true, marks this account as credit, so the preview shows the negative tint
 * with the check visible on a disabled row.
 */
@Preview
@Composable
private fun OnlineAccountListItemPreview() {
    OnlineAccountListItem(
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 10.dp),
        account = OnlineAccount(
            "1",
            "Account Name",
            "Credit Card",
            Amount(100.0, "$"),
            true
        ),
        selected = true,
        enabled = false,
        onClick = {}
    )
}

/**
 * With isCredit false, this preview shows the positive tint and no check icon on an enabled row.
 */
@Preview
@Composable
private fun OnlineAccountListItemPreview1() {
    OnlineAccountListItem(
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 10.dp),
        account = OnlineAccount(
            "1",
            "Account Name",
            "Asset",
            Amount(120.42, "EUR"),
            false
        ),
        selected = false,
        enabled = true,
        onClick = {}
    )
}

/*
 * Renders a tappable row that shows the selected balance's icon and name, or the placeholder text
 * when no balance is set. The title color and the icon's appearance are both animated, so moving
 * between no balance and a chosen one fades rather than jumps. Taps go straight to `onClick`, and
 * the row keeps no selection state of its own.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.RowWithDisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

@Composable
fun BalanceListItem(
    modifier: Modifier = Modifier,
    balance: Balance?,
    placeholder: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val icon = balance?.icon
    // A null balance also gives a null icon, so the placeholder text shows on its own.
    val name = balance?.name ?: placeholder
    // Placeholder color while no balance is selected
    val color = if (balance == null)
        MaterialTheme.moneyProTheme.placeholder
    else
        MaterialTheme.moneyProTheme.tint
    // Animates toward the new color whenever `balance` switches between null and non-null; the
    // label only names the animation.
    val titleColor by animateColorAsState(color, label = "TitleColorAnimation")

    BaseListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick
    ) {
        // The fixed 42 dp height means the row's height does not change while the icon enters or
        // leaves.
        RowWithDisclosureIndicator(
            modifier = Modifier.height(42.dp)
        ) {
            AnimatedVisibility(
                visible = icon != null
            ) {
                // While the icon animates out, this content recomposes with the current icon,
                // which is null by then.
                GuideIcon(
                    modifier = Modifier
                        .padding(end = ListItemsParams.guideIconPadding),
                    icon = icon
                )
            }
            Title(
                text = name,
                color = titleColor
            )
        }
    }
}

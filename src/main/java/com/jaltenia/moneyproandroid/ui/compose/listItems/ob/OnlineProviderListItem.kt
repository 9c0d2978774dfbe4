/*
 * Renders one tappable row for an online provider: a fixed-size provider image, the provider's
 * name and description stacked in a column, and an optional disclosure arrow at the far end. The
 * themeAWS flag picks one of two color sets. It is also passed on to BaseListItem and
 * OnlineProviderImage, so the whole row switches theme together. BaseListItem supplies click
 * handling and the divider, and this function only fills its content slot. Two previews render the
 * same sample provider, one in each theme.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.ob

import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsPreview
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subtitle
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.OnlineProviderImage

import onlineBanking.objects.MPOBProvider

@Composable
fun OnlineProviderListItem(
    modifier: Modifier = Modifier,
    themeAWS: Boolean,
    drawDivider: Boolean = true,
    provider: Provider,
    onClick: () -> Unit
) {
    // The destructured order is used as follows: the first color goes to the Title, the second to
    // the Subtitle, and the third to the disclosure arrow.
    val (colorButtonText, colorTitleText, colorIcon) =
        if (themeAWS) {
            // In the AWS theme all three colors are the same main color, with the arrow drawn at
            // 0.75 alpha to appear lighter.
            Triple(awsColors.main, awsColors.main, awsColors.main.copy(0.75f))
        } else {
            Triple(
                MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
                MaterialTheme.moneyProTheme.tint,
                MaterialTheme.moneyProTheme.budgetLightText
            )
        }

    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        themeAWS = themeAWS,
        onClick = onClick
    ) {
        // The row height comes from OnlineProviderSettings, so every provider row has the same
        // height whatever its text length.
        Row(
            modifier = Modifier.height(OnlineProviderSettings.height),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OnlineProviderImage(modifier = Modifier
                .width(40.dp)
                .height(30.dp), provider = provider, themeAWS = themeAWS)
            // The column fills the row height, and SpaceEvenly spreads the title and subtitle
            // evenly inside it.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = ListItemsParams.guideIconPadding),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                Title(text = provider.name, color = colorButtonText)
                Subtitle(
                    text = provider.description,
                    color = colorTitleText
                )
            }
            // The weighted spacer takes up all leftover width, which pushes the arrow to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            // The arrow is drawn only when the supplied onClick is not EMPTY.
            if (onClick != EMPTY) DisclosureIndicator(color = colorIcon)
        }
    }
}

@ListItemsPreview
@Composable
private fun OnlineProviderListItemPreview() {
    val modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp)
    OnlineProviderListItem(
        modifier = modifier,
        themeAWS = false,
        provider = Provider(
            "1",
            "Provider 1",
            MPOBProvider.Source.Plaid.toString(),
            "",
            "usd"
        ),
        onClick = {}
    )
}

/**
 * This preview differs from the one above only in themeAWS being true.
 */
@ListItemsPreview
@Composable
private fun OnlineProviderListItemAWSPreview() {
    val modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp)
    OnlineProviderListItem(
        modifier = modifier,
        themeAWS = true,
        provider = Provider(
            "1",
            "Provider 1",
            MPOBProvider.Source.Plaid.toString(),
            "",
            "usd"
        ),
        onClick = {}
    )
}

/*
 * Shows an online connection as a row with a remove button by delegating to RemoveButtonListItem.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.ob

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.listItems.RemoveButtonListItem

import onlineBanking.utils.OnlineBankingUtils

/**
 * The title is the connection name, and the subtitle is the source's provider name followed by the
 * status in parentheses. Theme, divider and remove callback pass through unchanged.
 */
@Composable
fun OnlineConnectionListItem(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = false,
    drawDivider: Boolean = true,
    connection: OnlineConnection,
    onRemoveClick: () -> Unit,
) = RemoveButtonListItem(
    modifier = modifier,
    title = connection.name,
    subtitle = "${OnlineBankingUtils.getNameForSource(connection.source)} (${connection.status})",
    themeAWS = themeAWS,
    drawDivider = drawDivider,
    onRemoveButtonClick = onRemoveClick
)

/**
 * Renders mock data with 10 dp vertical padding and a no-op remove callback.
 */
@Preview
@Composable
private fun OnlineConnectionListItemPreview() = OnlineConnectionListItem(
    modifier = Modifier.padding(vertical = 10.dp),
    connection = MockData.onlineConnection,
    onRemoveClick = {}
)

/*
 * Draws one row of an account list: a title with an optional subtitle on the left and a settings
 * icon at the right edge. The row is wrapped in a selectable list-item base that also draws the
 * divider. The row height comes from AccountViewSettings.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.accounts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.views.InfoIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subtitle
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItemWithSelection
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun AccountItemView(
    modifier: Modifier = Modifier,
    title: String,
    description: String = "",
    selected: Boolean = false,
    drawDivider: Boolean = true,
    onSettingsClick: () -> Unit,
    onClick: () -> Unit
) {
    BaseListItemWithSelection(
        selected = selected,
        // An already selected item does not react to clicks
        onClick = if (!selected) onClick else EMPTY,
        drawDivider = drawDivider
    ) {
        // The caller's modifier goes on this inner Row, not on the base item, so it only affects
        // the content area.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = modifier
                .fillMaxWidth()
                .height(AccountViewSettings.height),
        ) {
            // SpaceEvenly over the full row height spaces title and subtitle apart; with no
            // description the title is centered alone.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                Title(text = title)
                // An empty description hides the subtitle with an animation rather than leaving a
                // blank line.
                AnimatedVisibility(visible = description.isNotEmpty()) {
                    Subtitle(text = description)
                }
            }
            // The weighted spacer takes all leftover width, pushing the icon to the end.
            Spacer(modifier = Modifier.weight(1f))
            // The settings click does not depend on selected, so it still works on a selected row.
            InfoIcon(
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.moneyProTheme.tint,
                onClick = { onSettingsClick() }
            )
        }
    }
}

@Preview(widthDp = 300)
@Composable
private fun AccountListItemPreview() {
    // The trailing lambda is onClick.
    AccountItemView(
        title = "Profile 1", description = "Description",
        onSettingsClick = {}
    ) {}
}

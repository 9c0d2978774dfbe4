/*
 * Draws one account row inside a selectable list-item wrapper. The row shows a title, an optional
 * subtitle and a settings icon. The selected flag decides whether a row click is passed through,
 * while the icon always forwards to onSettingsClick.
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
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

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
        drawDivider = drawDivider,
        // An already selected item ignores clicks
        onClick = if (!selected) onClick else EMPTY
    ) {
        // The caller's modifier is applied to this Row rather than to the wrapper. Its height is
        // fixed, so rows with or without a description stay the same size.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(AccountViewSettings.height),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                Title(text = title)
                // An empty description hides the subtitle. Changing between empty and non-empty
                // animates it in or out, and SpaceEvenly then re-spaces the title within the fixed
                // height.
                AnimatedVisibility(visible = description.isNotEmpty()) {
                    Subtitle(text = description)
                }
            }
            // Weight 1f takes all leftover width in the Row, pushing the icon to the trailing
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            // This handler does not check selected, so settings stay reachable on the selected
            // row.
            InfoIcon(color = MaterialTheme.moneyProTheme.tint) {
                onSettingsClick()
            }
        }
    }
}

/**
 * Previews an unselected row with the default divider and a non-empty description.
 */
@Preview
@Composable
private fun AccountListItemPreview() {
    AccountItemView(
        title = "Profile 1",
        description = "Description",
        onSettingsClick = {},
        onClick = { }
    )
}

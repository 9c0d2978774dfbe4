/*
 * Draws one tappable 48dp-tall row for a profile, with its name on the left and a key icon
 * followed by a disclosure indicator on the right. The key icon shows only while hasPassword is
 * true and animates in or out when that flag changes. An optional thin divider runs along the
 * bottom edge. The caller owns all state, and the row only reports taps through onClick.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.VpnKey
import androidx.compose.material3.HorizontalDivider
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

import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun GDPRProfileInfoListItem(
    modifier: Modifier = Modifier,
    profileName: String,
    hasPassword: Boolean,
    isDrawDivider: Boolean = true,
    onClick: () -> Unit
) {
    // Because clickable comes before the size and padding modifiers, the tap area covers the whole
    // 48dp row, including the 16dp side padding.
    Box(
        modifier = modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = profileName,
                style = TextStyle(
                    color = MaterialTheme.moneyProTheme.tint,
                    fontSize = 16.sp
                )
            )
            // The weighted spacer takes all leftover width, so the icon and the indicator stay at
            // the trailing edge whatever the length of the name.
            Spacer(modifier = Modifier.weight(1f))
            // When hasPassword becomes false, the icon animates out and then takes no width, so
            // the indicator moves over to the end.
            AnimatedVisibility(
                visible = hasPassword,
            ) {
                Icon(
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(24.dp),
                    imageVector = Icons.Outlined.VpnKey,
                    contentDescription = "Lock",
                    tint = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
                )
            }
            DisclosureIndicator()
        }
        // The divider is laid over the bottom of the Box rather than adding height, and it spans
        // only the padded width, inset 16dp on each side.
        if (isDrawDivider) {
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                thickness = 0.5.dp,
                color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
            )
        }
    }
}

/**
 * Shows the row with the key icon and the default divider.
 */
@Preview
@Composable
private fun GDPRProfileInfoListItemPreview() {
    GDPRProfileInfoListItem(
        profileName = "Name",
        hasPassword = true,
        onClick = {
        }
    )
}

/**
 * Shows the row without the key icon, for comparison with the first preview.
 */
@Preview
@Composable
private fun GDPRProfileInfoListItemPreview2() {
    GDPRProfileInfoListItem(
        profileName = "Name",
        hasPassword = false,
        onClick = {
        }
    )
}

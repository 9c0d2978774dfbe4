/*
 * Draws a tappable list row: a title, an optional subtitle, an optional right-side detail and a
 * trailing disclosure indicator. The row sits inside BaseListItem, which receives the modifier,
 * divider, theme, enabled and click arguments. Each color is picked by themeAWS, either
 * awsColors.main or a moneyProTheme entry. Detail can also be used alone as a one-line label, and
 * the two previews show the row in each theme.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular

@Composable
fun SimpleListItem(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    detail: String = "",
    enabled: Boolean = true,
    themeAWS: Boolean = false,
    drawDivider: Boolean = true,
    onClick: () -> Unit = EMPTY,
) {

    // The title gets the theme tint by default, but with themeAWS every color in this row becomes
    // awsColors.main.
    val valueColor = if (themeAWS) {
        awsColors.main
    } else {
        MaterialTheme.moneyProTheme.tint
    }

    // The subtitle, detail and indicator colors use the same value in both branches.
    val subtitleColor = if (themeAWS) {
        awsColors.main
    } else {
        MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
    }

    val detailColor = if (themeAWS) {
        awsColors.main
    } else {
        MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
    }

    val indicatorColor = if (themeAWS) {
        awsColors.main
    } else {
        MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
    }

    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        themeAWS = themeAWS,
        enabled = enabled,
        onClick = onClick
    ) {
        // The row height is fixed at 48dp, so the title and subtitle together must fit in that
        // height.
        Row(
            modifier = Modifier.height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because of weight(1f), Row measures the detail and indicator first and gives this
            // column the width left over, so a long detail takes space from the title.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Title(
                    text = title,
                    color = valueColor
                )
                // An empty subtitle, the default, leaves it out, but a blank string such as " " is
                // still drawn.
                if (subtitle.isNotEmpty()) {
                    Subtitle(
                        text = subtitle,
                        color = subtitleColor
                    )
                }
            }
            // When detail is empty, the indicator comes right after the text column.
            if (detail.isNotEmpty()) {
                Detail(
                    detail = detail,
                    color = detailColor
                )
            }
            DisclosureIndicator(
                 color = indicatorColor,
            )
        }
    }
}

@Composable
fun Detail(detail: String, color: Color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator) {
    // With softWrap off and maxLines 1, long detail text stays on one line and ends in an
    // ellipsis.
    Text(
        text = detail,
        color = color,
        fontSize = 15.sp,
        fontFamily = FontFamilyRegular,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1
    )
}

@Preview
@Composable
private fun SimpleListItemPreview() {
    SimpleListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        title = "Title",
        subtitle = "Subtitle",
        detail = "Detail"
    )
}

@Preview
@Composable
private fun AWSSimpleListItemPreview() {
    // This preview differs from the one above only in themeAWS.
    SimpleListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        title = "Title",
        subtitle = "Subtitle",
        detail = "Detail", themeAWS = true
    )
}

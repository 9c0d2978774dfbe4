/*
 * Draws one row of the More page list inside a clickable BaseListItem: a title on the left and,
 * pushed to the right, an optional value, an optional icon and a disclosure indicator. The data
 * parameter drives both the text and the color, so a null value switches the whole row to a
 * loading look.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.AnimatedProgressColor
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun BaseMoreListItemView(modifier: Modifier = Modifier,
                         title: String,
                         color: Color = MaterialTheme.moneyProTheme.tint,
                         data: String? = "",
                         rightIconId: Int? = null,
                         drawDivider: Boolean = true,
                         onClick: () -> Unit
){
    // A null data value means it is still loading
    val tint = if (data == null) AnimatedProgressColor() else color

    BaseListItem(modifier = modifier,
        drawDivider = drawDivider,
        onClick = onClick,
        content = {
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Text(text = title, style = TextStyle(color = tint, fontSize = 16.sp) )
                // The weighted spacer takes all leftover width, so everything after it sits at the
                // right edge of the 44dp row.
                Spacer(modifier = Modifier.weight(1f))
                val textToAnimate = if (data == null) stringResource(id = R.string.WaitMessage) else data
                // The content animates when the shown string changes, such as from the wait
                // message to a loaded value; an empty string, the default for data, renders
                // nothing in this slot.
                AnimatedContent(targetState = textToAnimate, label = "") {
                    if (it.isNotEmpty())
                        Text(text = it,
                            style = TextStyle(color = tint, fontSize = 16.sp) )
                }
                if (rightIconId != null) {
                    Icon(
                        painter = painterResource(id = rightIconId),
                        contentDescription = "",
                        tint = tint,
                        modifier = Modifier.padding(horizontal = 3.dp)
                    )
                }
                // The indicator is drawn on every row, whatever the icon or data.
                DisclosureIndicator()
            }

        })
}

/*
 * Renders a tappable list row that shows either a chosen named item or a placeholder, and animates
 * the change between those two states. When an item is set, the placeholder becomes a small
 * caption above the item's name, and the trailing disclosure indicator is swapped for a clear
 * icon. When the item is null, the placeholder itself is the title, drawn in the placeholder
 * color. The row holds no selection of its own: the caller passes the item in and must update it
 * from onClick and onClearClick.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.common.views.ClearIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.NamedItem

@Composable
fun SelectListItem(
    modifier: Modifier = Modifier,
    item: NamedItem?,
    placeholder: String,
    enabled: Boolean = true,
    onClearClick: () -> Unit,
    onClick: () -> Unit,
) {
    // With no item, the placeholder fills the title slot; for example, a null item with
    // placeholder "Agent" shows "Agent" as the title.
    val title = item?.name ?: placeholder

    // Animates the title color whenever the item switches between null and non-null, instead of
    // changing it at once.
    val titleColor by animateColorAsState(
        if (item == null) {
            MaterialTheme.moneyProTheme.placeholder
        } else {
            MaterialTheme.moneyProTheme.tint
        },
        label = "TitleColorAnimation",
    )

    BaseListItem(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
    ) {
        // The IntrinsicSize.Min height gives the Column's fillMaxHeight and the Box's weight a
        // definite height to share. heightIn keeps the row at least 38dp tall when its content is
        // shorter.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .heightIn(min = 38.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            ) {
                // The caption is shown only while an item is set, so the placeholder moves from
                // the title to a label. The expand and shrink animations smooth the change in row
                // height.
                AnimatedVisibility(
                    visible = item != null,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    Text(
                        text = placeholder,
                        modifier = Modifier.padding(top = 2.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W500,
                        color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
                    )
                }

                // The weight gives the title whatever column height the caption leaves, so the
                // title stays vertically centered beneath it. The 4dp bottom padding applies only
                // while the caption is visible.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(
                            bottom = if (item != null) {
                                4.dp
                            } else {
                                0.dp
                            },
                        ),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Title(text = title, color = titleColor)
                }
            }

            // A true state means nothing is selected, which shows the disclosure indicator; false
            // shows the clear icon.
            AnimatedContent(
                targetState = item == null,
                label = "IconAnalysis",
            ) {
                if (it) {
                    DisclosureIndicator()
                } else {
                    // The clear icon receives the row's enabled flag, so disabling the row also
                    // disables clearing.
                    ClearIcon(
                        modifier = Modifier
                            .offset(x = 4.dp),
                        enabled = enabled,
                        onClick = { onClearClick() }
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun SelectListItemPreview() {
    val payee = Payee("1", "Payee 1")
    // The selection is kept in remembered state, so clearing and tapping the row switch the
    // preview between its empty and filled states.
    var item by remember { mutableStateOf<Payee?>(payee) }

    SelectListItem(
        modifier = Modifier.padding(vertical = 0.dp),
        item = item,
        placeholder = "Agent",
        onClearClick = { item = null },
        onClick = { item = payee },
    )
}

@Composable
@Preview
private fun SelectListItemEmptyPreview() {
    // The callbacks are no-ops, so this preview stays in the empty, placeholder-only state.
    SelectListItem(
        modifier = Modifier.padding(vertical = 0.dp),
        item = null,
        placeholder = "Agent",
        onClearClick = {},
        onClick = {},
    )
}

/*
 * Shows a modal list of strings in which tapping a row reports that row's index, and pressing the
 * cancel button or dismissing the dialog reports cancellation. The composable holds no visibility
 * state of its own, so whether the dialog stays shown after a callback is up to the caller. One
 * DialogColors value sets the surface, the row text and the ripple, and is also passed to
 * DialogButton. A preview renders it with five sample rows.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogButton
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular

@Composable
fun ListDialog(
    items: Array<String>,
    colors: DialogColors = DialogDefaults.colors(),
    onCancel: () -> Unit,
    onSelect: (Int) -> Unit,
    cancelButtonText: String = stringResource(R.string.CancelButtonTitle)
) {
    // Back press or a tap outside calls onCancel, the same callback the cancel button uses, so
    // both paths end the same way.
    Dialog(onDismissRequest = onCancel) {
        Surface(
            shape = RoundedCornerShape(28.dp),
            color = colors.containerColor
        ) {
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each row passes its position in items to onSelect, so tapping "Item 3" in the
                // preview calls onSelect(2). Duplicate strings can only be told apart by their
                // index. An empty array leaves just the cancel button.
                items.forEachIndexed { index, item ->
                    val source = remember { MutableInteractionSource() }
                    // Because clickable comes before padding, the whole padded full-width row is
                    // the tap and ripple target, not just the text. maxLines = 1 cuts long items
                    // to a single line.
                    Text(
                        text = item,
                        modifier = Modifier
                          .fillMaxWidth()
                          .clickable(
                            interactionSource = source,
                            indication = ripple(color = colors.selectedContainerColor),
                            onClick = {
                                onSelect(index)
                            }
                          )
                          .padding(horizontal = 24.dp, vertical = 16.dp),
                        color = colors.contentColor,
                        fontSize = 17.sp,
                        fontFamily = FontFamilyRegular,
                        maxLines = 1
                    )
                }
                Spacer(Modifier.height(8.dp))
                // The Box pins the cancel button to the right end, inside the same horizontal
                // inset as the rows.
                Box(
                  modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                  contentAlignment = Alignment.CenterEnd
                ) {
                    DialogButton(cancelButtonText, colors, onCancel)
                }
            }
        }
    }
}

@Composable
@Preview
fun ListDialogPreview() {
    val items = arrayOf("Item 1", "Item 2", "Item 3", "Item 4", "Item 5")
    ListDialog(items, onCancel = {}, onSelect = {})
}

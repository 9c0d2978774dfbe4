/*
 * Builds a Material 3 alert dialog with a shared look: the shape comes from DialogSettings, the
 * colors from DialogColors, and the buttons are pill-shaped text buttons drawn by DialogButton.
 * BaseAlertDialog passes the caller's callbacks straight to the dialog. onDismiss handles back
 * presses and outside taps, while onConfirm and onCancelClick handle the two buttons. No callback
 * hides the dialog on its own, so the caller must stop composing it. A preview renders the dialog
 * inside the app theme.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.DialogSettings
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogColors
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogDefaults
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme

/**
 * An empty title or text passes null for that slot, so no blank Text is laid out. When
 * onCancellable is false, neither back press nor outside tap dismisses the dialog, so onDismiss is
 * not called from either. When showDismissButton is false, the cancel button is removed entirely.
 */
@Composable
fun BaseAlertDialog(
    colors: DialogColors = DialogDefaults.colors(),
    title: String = "",
    text: String,
    confirmButtonText: String = stringResource(R.string.OkButtonTitle),
    cancelButtonText: String = stringResource(R.string.CancelButtonTitle),
    onCancellable: Boolean = true,
    onDismiss: () -> Unit = EMPTY,
    onConfirm: () -> Unit = EMPTY,
    onCancelClick: () -> Unit = EMPTY,
    showDismissButton: Boolean = true,
) {
    val shape = DialogSettings.shape()
    val modifier = Modifier.padding(10.dp)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            DialogButton(text = confirmButtonText, onClick = onConfirm)
        },
        modifier = modifier,
        dismissButton = if (showDismissButton) {
            { DialogButton(text = cancelButtonText, onClick = onCancelClick) }
        } else null,
        title = when {
            title.isNotEmpty() -> {
                { Text(text = title, color = colors.contentColor) }
            }
            else -> null
        },
        text = when {
            text.isNotEmpty() -> {
                { Text(text = text, color = colors.contentColor) }
            }
            else -> null
        },
        shape = shape,
        containerColor = colors.containerColor,
        properties = DialogProperties(dismissOnBackPress = onCancellable, dismissOnClickOutside = onCancellable),
    )
}

@Composable
fun DialogButton(
    text: String,
    colors: DialogColors = DialogDefaults.colors(),
    onClick: () -> Unit,
) {
    // Remembered so the ripple's interaction state survives recomposition.
    val source = remember { MutableInteractionSource() }
    // Clipping before clickable keeps the ripple inside the 100.dp pill. Padding placed after
    // clickable makes the padded area tappable too.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(100.dp))
            .clickable(
                interactionSource = source,
                indication = ripple(color = colors.selectedContainerColor),
                onClick = onClick
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // FontWeight(500) is medium weight.
        Text(text = text, style = TextStyle(color = colors.contentColor, fontSize = DialogDefaults.ButtonTextSize, fontWeight = FontWeight(500)))
    }
}

@Preview
@Composable
private fun BaseAlertDialogPreview() {
    MoneyProTheme(7) {
        // Only the required text is passed, so the preview shows no title and uses the default OK
        // and Cancel labels.
        BaseAlertDialog(text = "Message Body")
    }
}

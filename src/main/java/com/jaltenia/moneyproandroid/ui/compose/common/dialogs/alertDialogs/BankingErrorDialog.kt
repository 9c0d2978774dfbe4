/*
 * Wraps BaseAlertDialog for a banking error by forwarding the caller's title, text and confirm
 * label, with onCancel passed on as onCancelClick. The preview renders it inside MoneyProTheme
 * using fixed strings and empty callbacks.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme

@Composable
fun DialogBankingError(title: String,
                  text: String,
                  confirmButtonText: String,
                  onConfirm: () -> Unit,
                  onCancel: () -> Unit) {
    // No cancel label or dismiss handler is passed, so BaseAlertDialog's own defaults apply to
    // them.
    BaseAlertDialog(
        title = title,
        text = text,
        confirmButtonText = confirmButtonText,
        onConfirm = onConfirm,
        onCancelClick = onCancel,
    )
}

@Preview
@Composable
private fun DialogBankingErrorPreview() {
    MoneyProTheme {
        DialogBankingError(
            title = "Title",
            text = "Text",
            confirmButtonText = "Confirm",
            onConfirm = {},
            onCancel = {},
        )
    }
}

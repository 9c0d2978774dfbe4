/*
 * Shows a banking category name in an alert dialog titled from a string resource, taking both the
 * text and the callback from a DialogEvent.BankingCategoryDialog model.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogBankingCategory(model: DialogEvent.BankingCategoryDialog) {
    // Cancel and confirm both call model.onConfirm, so whichever button is pressed, the caller
    // sees the same outcome.
    BaseAlertDialog(
        title = stringResource(R.string.OBCategorizationBankingCategory),
        text = model.categoryName,
        cancelButtonText = "",
        onCancelClick = model.onConfirm,
        onConfirm = model.onConfirm
    )
}

@Preview()
@Composable
private fun DialogBankingCategoryPreview() {
    DialogBankingCategory(model = DialogEvent.BankingCategoryDialog("Category Name") {})
}

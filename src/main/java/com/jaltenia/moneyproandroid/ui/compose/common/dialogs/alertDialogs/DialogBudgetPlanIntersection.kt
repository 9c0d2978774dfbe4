/*
 * Builds an alert dialog from the parent-category budget overlap title and message resources, with
 * a Save label on the confirm button.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogBudgetPlanIntersection(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // Dismissal and the cancel button both route to onCancel, so the caller has one callback for
    // every close that is not a confirm.
    BaseAlertDialog(
        title = stringResource(R.string.ParentCategoryBudgetOverlapAlertTitle),
        text = stringResource(R.string.ParentCategoryBudgetOverlapAlertMessage),
        confirmButtonText = stringResource(R.string.SaveButtonTitle),
        onDismiss = onCancel,
        onCancelClick = onCancel,
        onConfirm = onConfirm
    )
}

@Preview(showBackground = true)
@Composable
private fun DialogBudgetPlanIntersectionPreview() {
    // No-op callbacks make the preview render the layout only.
    DialogBudgetPlanIntersection(onConfirm = {}, onCancel = {})
}

/*
 * Wraps BaseAlertDialog with a titled account-requirements message and a continue button. The
 * caller's onCancel serves both the cancel button and dismissal, so cancelling and dismissing
 * reach the same callback.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogSignInBanking(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    BaseAlertDialog(
        title = stringResource(R.string.MoneyProAccountTitle),
        text = stringResource(R.string.OBRequirementsMPADetailText),
        confirmButtonText = stringResource(R.string.ContinueButtonTitle),
        onConfirm = onConfirm,
        onCancelClick = onCancel,
        onDismiss = onCancel,
    )
}

/*
 * Shows the out-of-date app message with an update button. Dismissing and cancelling both call
 * onCancel, and only the update button calls onConfirm.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jaltenia.moneyproandroid.R

@Composable
fun DialogAppVersionIsOut(
	onConfirm: () -> Unit,
	onCancel: () -> Unit
) {
	BaseAlertDialog(
		text = stringResource(R.string.AppVersionIsOutOfDateMessage),
		confirmButtonText = stringResource(R.string.UpdateButtonTitle),
		onDismiss = onCancel,
		onConfirm = onConfirm,
		onCancelClick = onCancel,
	)
}

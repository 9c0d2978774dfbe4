/*
 * Renders the assets-currency transaction error from an AssetCurrencyNotMatchDialog event.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R

/**
 * Taking the whole event instead of separate callbacks leaves the closing behaviour to whatever
 * onConfirm the event carries.
 */
@Composable
fun DialogAssetCurrencyNotMatch(
	event: DialogEvent.AssetCurrencyNotMatchDialog
) {
	// Every way of closing the dialog goes through the confirm callback
	BaseAlertDialog(
		text = stringResource(R.string.TransactionErrorAssetsCurrencyText),
		cancelButtonText = "",
		onDismiss = event.onConfirm,
		onConfirm = event.onConfirm,
		onCancelClick = event.onConfirm,
	)
}

@Preview
@Composable
private fun DialogAssetCurrencyNotMatchPreview() {
	DialogAssetCurrencyNotMatch(
		event = DialogEvent.AssetCurrencyNotMatchDialog {}
	)
}

/*
 * Holds one composable lambda that renders BaseAlertDialog with a sample title, a long message,
 * both button labels and empty callbacks, for use as ready-made preview content.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.Composable

@Suppress("ClassName", "FunctionName", "RedundantVisibilityModifier")
public object ComposableSingletonsBase {
  public val baseAlertDialogPreview: @Composable () -> Unit = {
      BaseAlertDialog(
          title = "Dialog Title",
          text = "Message! Lorem Ipsum is dummy text used in printing and typesetting, with a normal letter distribution, and originates from classical Latin literature.",
          confirmButtonText = "OK",
          cancelButtonText = "Cancel",
          onConfirm = {},
          onCancelClick = {},
      )
  }
}

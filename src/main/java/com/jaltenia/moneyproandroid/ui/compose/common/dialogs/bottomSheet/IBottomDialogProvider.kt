/*
 * Exposes bottom sheet events as a SharedFlow whose values may be null.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet

import kotlinx.coroutines.flow.SharedFlow

interface IBottomDialogProvider {
  val dialogEvents: SharedFlow<BottomSheetService.Event?>
}

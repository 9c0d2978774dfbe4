/*
 * Contract to show a bottom sheet with given items, then hide it.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet

interface IBottomDialogEmitter {
  fun showDialog(items: List<BottomSheetItem>)
  fun hideDialog()
}

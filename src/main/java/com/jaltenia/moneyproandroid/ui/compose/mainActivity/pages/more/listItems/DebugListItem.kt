/*
 * Shows a debug row on the "more" page, drawn in the destructive colour, that opens a bottom sheet
 * of four debug actions when tapped. The sheet's items are built at tap time from two flags that
 * the view model streams. Each item calls one view-model action and then hides the sheet. The two
 * toggle items use the current flag to choose both their title and which of two opposite calls
 * they make.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem

@Composable
fun DebugListItem(
    modifier: Modifier = Modifier,
    model: DebugListItemViewModel = viewModel()
) {
    // Collection runs only while the lifecycle is at least started. Each change recomposes this
    // row, so the onClick lambda is rebuilt with the latest flag values.
    val syncHasBroken by model.syncHasBroken.collectAsStateWithLifecycle()
    val appHasDeprecated by model.appHasDeprecated.collectAsStateWithLifecycle()
    BaseMoreListItemView(
        modifier = modifier,
        title = "DEBUG ACTIONS",
        color = colorResource(id = R.color.dialog_destructive),
        onClick = {
            model.showBottomSheetDialog(
                listOf(
                    BottomSheetItem(
                        title = "DELETE SE PARTNERS CUSTOMER",
                        onClick = {
                            model.deleteSaltedgeCustomer()
                            model.hideBottomSheetDialog()
                        }
                    ),
                    BottomSheetItem(
                        title = "DISABLE PLAID ITEMS",
                        onClick = {
                            model.disablePlaidItems()
                            model.hideBottomSheetDialog()
                        }
                    ),
                    BottomSheetItem(
                        title = if (syncHasBroken) "RESTORE SYNC" else "BREAK SYNC",
                        onClick = {
                            if (syncHasBroken) {
                                // The flag was captured when the sheet list was built. For
                                // example, if sync was broken at tap time, this restores it even
                                // if the flag changed while the sheet stayed open.
                                model.restoreSync()
                            } else {
                                model.breakSync()
                            }
                            model.hideBottomSheetDialog()
                        }
                    ),
                    BottomSheetItem(
                        title = if (appHasDeprecated) "MARK APP AS NOT DEPRECATED" else "MARK APP AS DEPRECATED",
                        onClick = {
                            if (appHasDeprecated) {
                                // Same captured-value rule as the sync toggle above.
                                model.undeprecateApp()
                            } else {
                                model.deprecateApp()
                            }
                            model.hideBottomSheetDialog()
                        }
                    )
                )
            )
        }
    )
}

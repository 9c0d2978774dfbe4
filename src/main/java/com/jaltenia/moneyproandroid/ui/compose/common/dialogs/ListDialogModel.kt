/*
 * Carries the string items of a list-style alert dialog plus a selection callback taking an Int.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs

import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.AlertDialogModel

class ListDialogModel(
    val items: Array<String>,
    val onSelect: (Int) -> Unit
) : AlertDialogModel()

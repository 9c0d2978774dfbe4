/*
 * Keeps the visibility of an alert dialog as Compose state inside a ViewModel, so a composable
 * that reads isNeedToShow recomposes whenever show, onConfirm or onCancel changes it.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY

open class AlertDialogModel(
    var onConfirmClick: () -> Unit = EMPTY,
    var onCancelClick: () -> Unit = EMPTY,
) : ViewModel() {

    private val isNeedToShowState = mutableStateOf(value = false)

    private fun setNeedToShow(isNeedToShow: Boolean) {
        isNeedToShowState.value = isNeedToShow
    }

    fun isNeedToShow(): Boolean {
        return isNeedToShowState.value
    }

    fun show() {
        setNeedToShow(true)
    }

    /**
     * The dialog is hidden before the callback runs, so a callback that calls show again leaves
     * the dialog visible.
     */
    fun onConfirm() {
        setNeedToShow(false)
        onConfirmClick()
    }

    fun onCancel() {
        setNeedToShow(false)
        onCancelClick()
    }
}

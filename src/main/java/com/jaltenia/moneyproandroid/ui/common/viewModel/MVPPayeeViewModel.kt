/*
 * Holds a payee cell's name, delete button visibility and accessory drawable, and forwards taps to
 * an optional handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPPayeeViewModel(private val themeManager: MPThemeManager) : MVPBaseCellViewModel() {
    var name = ""
    /**
     * Holds an Android View visibility constant and starts as GONE.
     */
    var deleteButtonVisibility = View.GONE
    var accessoryImage: Drawable = themeManager.emptyIcon()
    var handler: Handler? = null

    interface Handler {
        fun onClick()
        fun onDeleteButtonClick()
    }
}

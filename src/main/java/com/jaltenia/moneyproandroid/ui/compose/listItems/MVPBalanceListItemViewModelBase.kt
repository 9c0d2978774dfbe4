/*
 * Mutable state holder for one balance row cell. Subclasses and rendering code set its public
 * flags, texts, icons and colour. Taps are passed on through the optional Handler. The protected
 * startLoading and stopLoading helpers switch the progress bar on and off.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import android.graphics.drawable.Drawable

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

open class MVPBalanceListItemViewModelBase(
    val imageLoader: MPImageLoader,
    protected val themeManager: MPThemeManager
) : MVPBaseCellViewModel() {
    var amountVisibility = false

    var deleteButtonVisibility = false

    var importInfoVisibility = false

    var importIcon: Drawable? = null

    /**
     * Starts at 0.0f, which is fully transparent, until a subclass sets a real value.
     */
    var itemAlpha = 0.0f

    var title = ""

    var amountText = ""

    var amountTextColor = 0

    var disclosureIndicatorVisibility = false

    var bankingIcon: Drawable? = null

    /**
     * Null until assigned, so until then no tap reaches a Handler.
     */
    var handler: Handler? = null

    var balancePK = ""

    var reorderVisibility: Boolean = false

    var bankingButtonVisibility: Boolean = false

    var bankingButtonEnabled: Boolean = false

    var progressBarVisibility: Boolean = false

    var refreshStatusVisibility: Boolean = false

    var refreshStatusText: String = ""

    interface Handler {

        fun onClick()

        fun onRefreshButtonClick()

        fun onDeleteButtonClick()
    }

    protected fun startLoading() {
        progressBarVisibility = true
        bankingButtonVisibility = false
    }

    /**
     * Only the progress bar is reset here; bankingButtonVisibility stays false from startLoading
     * until a subclass sets it again.
     */
    protected fun stopLoading() {
        progressBarVisibility = false
    }
}

/*
 * Holds the state of one balance row in a list: the title, the amount text and its color,
 * visibility flags for the reorder, delete, disclosure, banking and import controls, the refresh
 * status and a progress bar. Fields start empty, false, zero or null, so a subclass or owner fills
 * them in before display. Every custom setter only stores the value and triggers nothing else.
 * This class keeps the image loader and theme manager but does not use them. Subclasses switch
 * loading on and off through startLoading and stopLoading, and user actions go out through the
 * optional Handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel.base

import android.graphics.drawable.Drawable
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

open class MVPBalanceListItemViewModelBase(val imageLoader: MPImageLoader, protected val themeManager: MPThemeManager): MVPBaseCellViewModel() {

    var handler: Handler? = null

    var balancePK: String = ""
        set(value) {
            field = value
        }

    var title: String = ""
        set(value) {
            field = value
        }

    var amountText: String = ""
        set(value) {
            field = value
        }

    var amountTextColor: Int = 0
        set(value) {
            field = value
        }

    var amountVisibility: Boolean = false
        set(value) {
            field = value
        }

    var reorderVisibility: Boolean = false
        set(value) {
            field = value
        }

    var deleteButtonVisibility: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Defaults to 0f, which is fully transparent until a value is assigned.
     */
    var itemAlpha: Float = 0f
        set(value) {
            field = value
        }

    var disclosureIndicatorVisibility: Boolean = false
        set(value) {
            field = value
        }

    var bankingIcon: Drawable? = null
        set(value) {
            field = value
        }

    var bankingButtonVisibility: Boolean = false
        set(value) {
            field = value
        }

    var bankingButtonEnabled: Boolean = false
        set(value) {
            field = value
        }

    var importIcon: Drawable? = null
        set(value) {
            field = value
        }

    var importInfoVisibility: Boolean = false
        set(value) {
            field = value
        }

    var refreshStatusText: String = ""
        set(value) {
            field = value
        }

    var refreshStatusVisibility: Boolean = false
        set(value) {
            field = value
        }

    var progressBarVisibility: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Shows the progress bar and hides the banking button in its place.
     */
    protected fun startLoading() {
        progressBarVisibility = true
        bankingButtonVisibility = false
    }

    /**
     * Only hides the progress bar; the banking button stays hidden until something sets
     * bankingButtonVisibility to true again.
     */
    protected fun stopLoading() {
        progressBarVisibility = false
    }

    /**
     * Callbacks for the row's delete button, refresh button and general tap; handler is null by
     * default.
     */
    interface Handler {
        fun onDeleteButtonClick()
        fun onRefreshButtonClick()
        fun onClick()
    }


}

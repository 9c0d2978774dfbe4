/*
 * Plain state for a row that shows a titled amount, optionally with an icon, and can carry
 * swipe-menu buttons. Three optional handlers split the events: row clicks and swipe-button
 * presses, edited amounts with their position, and taps on the amount.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPGuideObjectFormatAmountViewModel : MVPBaseCellViewModel() {
    var title: String = ""
    var titleColor: Int = 0
    var icon: Drawable? = null
    /**
     * Visibility here is a Boolean, unlike the Int View visibilities of the other cell models.
     */
    var iconVisibility: Boolean = false
    var amount: Double = 0.0
    var amountVisibility: Boolean = true
    var amountEnabled: Boolean = true
    var currencyPK: String = ""
    var isEnabled: Boolean = true
    var handler: Handler? = null
    var amountHandler: AmountHandler? = null
    var amountClickHandler: AmountClickHandler? = null
    //Swipe buttons
    var menuVisibility: Boolean = false
    var menuButtonDrawables = emptyArray<Drawable>()

    interface Handler {
        fun onClick()

        fun onSwipeMenuButtonClick(buttonIndex: Int)
    }

    interface AmountHandler {
        fun onAmountChanged(amount: Double, position: Int)
    }

    interface AmountClickHandler {
        fun onAmountClick()
    }
}

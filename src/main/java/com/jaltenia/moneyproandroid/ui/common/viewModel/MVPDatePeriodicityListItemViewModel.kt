/*
 * Holds the state of a cell with date, time and periodicity texts: their colours, enabled flags,
 * periodicity visibility, the item alpha and periodicity drawables. Taps on the date, time or
 * periodicity are reported separately through Handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

/**
 * Модель представления, отображающая дату, время и переодичность
 */

class MVPDatePeriodicityListItemViewModel  : MVPBaseCellViewModel() {

    var dateText = ""

    var timeText = ""

    var periodicityText = ""

    var dateButtonEnabled = true

    var timeButtonEnabled = true

    var periodicityEnabled = true

    var periodicityClickable= true

    var itemEnabled = true

    @ColorInt
    var dateTextColor = 0

    @ColorInt
    var timeTextColor = 0

    @ColorInt
    var periodicityTextColor = 0

    var handler: Handler? = null

    var periodicityVisibility = false

    /**
     * 1.0 means fully opaque.
     */
    var itemAlpha: Float = 1.0f

    var periodicityCompoundDrawablesWithIntrinsicBounds: Array<Drawable?>? = null

    interface Handler {
        fun onTimeClick()

        fun onDateClick()

        fun onPeriodicityClick()
    }
}

/*
 * Holds a subscription type cell's title, detail and hint text, two optional icons with visibility
 * flags that default to true, and an optional click handler.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPSubscriptionTypeLisItemViewModel : MVPBaseCellViewModel() {
    var title = ""
    var detail = ""
    var hint = ""
    var plusIcon: Drawable? = null
    var goldIcon: Drawable? = null
    var plusIconVisible: Boolean = true
    var goldIconVisible: Boolean = true
    var handler: Handler? = null

    interface Handler {
        fun onClick()
    }
}

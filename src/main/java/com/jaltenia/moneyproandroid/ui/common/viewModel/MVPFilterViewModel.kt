/*
 * Holds one filter row's state and derives its display from two flags: isChecked picks the theme's
 * checkmark icon, and needIndent picks the indent's visibility.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPFilterViewModel(private val themeManager: MPThemeManager) : MVPBaseCellViewModel() {

    var title: String? = null
    var valueForSettings: Any? = null
    var titleIcon: Drawable? = null
    var handler: Handler? = null
    var needIndent = false
    var isHidden = false
    var level = 0
    var isChecked = true

    /**
     * Computed on every read, so it follows isChecked; an unchecked row yields null instead of an
     * icon.
     */
    val checkbox: Drawable?
        get() = if (isChecked) themeManager.checkmarkIcon() else null

    val indentVisibility: Int
        get() = if (needIndent) View.VISIBLE else View.GONE

    fun interface Handler {
        fun onClick(position: Int)
    }
}

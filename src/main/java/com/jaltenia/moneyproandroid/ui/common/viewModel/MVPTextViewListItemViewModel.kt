/*
 * Holds mutable state for a single-text list row: a CharSequence title, so styled text can be
 * passed, plus an optional icon, text style, background, padding and an optional click Handler.
 * The theme manager is read only in init, which sets the text color to its tint, the size to 16,
 * the gravity to start and makes the row clickable.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import android.view.Gravity
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import javax.inject.Inject

class MVPTextViewListItemViewModel @Inject constructor(themeManager: MPThemeManager) : MVPBaseCellViewModel() {

    var title: CharSequence = ""
    var icon: Drawable? = null
    var iconPadding: Int = 0
    var titleTextColor: Int = 0
    var titleTextSize: Int = 0
    var backgroundColor: Int = 0
    var titleTextGravity: Int = 0

    var isClickable: Boolean = false
    var isBoldText: Boolean = false

    var paddingLeft: Int = 0
    var paddingTop: Int = 0
    var paddingRight: Int = 0
    var paddingBottom: Int = 0

    var titleFontFamily: String? = null

    var handler: Handler? = null

    /**
     * Sets all four padding fields in one call, so a caller cannot update one side and forget the
     * rest.
     */
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
    }

    interface Handler {
        fun onClick()
    }

    init {
        titleTextColor = themeManager.colorTint()
        titleTextSize = 16
        titleTextGravity = Gravity.START
        isClickable = true
    }

}

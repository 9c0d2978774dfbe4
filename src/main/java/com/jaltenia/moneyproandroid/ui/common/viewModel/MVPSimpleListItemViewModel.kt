/*
 * Holds the mutable display state for a list row: its texts, drawables, text colors and visibility
 * flags, plus two optional click callbacks. Callers set these plain vars after construction. The
 * injected theme manager is read only in init, where it gives all four text colors its tint.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import javax.inject.Inject

class MVPSimpleListItemViewModel @Inject constructor(themeManager: MPThemeManager) : MVPBaseCellViewModel() {

    var title: String = ""
    var subtitle: String = ""
    var detail: String = ""
    var hint: String = ""
    var checkbox: Drawable? = null
    var titleIcon: Drawable? = null
    var detailIcon: Drawable? = null
    var titleTextColor: Int = 0
    var hintTextColor: Int = 0
    var subtitleTextColor: Int = 0
    var detailTextColor: Int = 0

    var isLoading: Boolean = false
    var enabled: Boolean = false
    var subtitleVisible: Boolean = false
    var hintVisible: Boolean = false
    var errorIndicatorVisible: Boolean = false
    var disclosureIndicatorVisible: Boolean = false

    var disclosureIndicator: Drawable? = null

    /**
     * Declared lateinit, but init assigns both fields before construction finishes, so reading
     * them never throws.
     */
    lateinit var disclosureIndicatorPadding: Array<Int>
    lateinit var errorIndicatorText: String

    var handler: Handler? = null
    var disclosureIndicatorHandler: DisclosureIndicatorHandler? = null


    interface Handler {
        fun onClick()
    }

    /**
     * This is kept apart from Handler so a tap on the disclosure indicator can act differently
     * from a tap on the row.
     */
    interface DisclosureIndicatorHandler {
        fun onClick()
    }

    /**
     * Overrides the declared defaults so that new rows are enabled and show the disclosure
     * indicator. The subtitle, hint and error indicator stay hidden until a caller turns them on.
     */
    init {
        titleTextColor = themeManager.colorTint()
        hintTextColor = themeManager.colorTint()
        subtitleTextColor = themeManager.colorTint()
        detailTextColor = themeManager.colorTint()
        disclosureIndicatorVisible = true
        disclosureIndicatorPadding = arrayOf(0, 0, 0, 0)
        errorIndicatorText = ""
        enabled = true
    }

}

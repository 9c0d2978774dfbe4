/*
 * Wraps the today action bar view, which holds a today control and an add button. It looks up both
 * children once, themes them, and wires their clicks to the handlers of a view model.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.view.View
import android.widget.ImageButton
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPTodayView
import com.jaltenia.moneyproandroid.ui.common.viewModel.MPTodayActionBarViewModel

class MPTodayActionBar(var view: View, private val themeManager: MPThemeManager) {

    /**
     * These are set in `init`, so they are ready before any method runs. If the layout lacks
     * either id, the lookup fails.
     */
    lateinit var todayView: MPTodayView
    lateinit var addButton: ImageButton


    /**
     * The children are looked up before `applyCurrentTheme` because that method uses both of them.
     */
    init {
        todayView = view.findViewById<MPTodayView>(R.id.today_view)
        addButton = view.findViewById<ImageButton>(R.id.add_button)
        applyCurrentTheme()
    }

    /**
     * Can be called again after a theme change to restyle the today view and reload the add icon.
     */
    fun applyCurrentTheme() {
        todayView.applyCurrentTheme()
        addButton.setImageDrawable(themeManager.addLargeIcon())
    }

    /**
     * A null handler leaves that control's existing listener in place instead of clearing it.
     */
    fun updateWithModel(model: MPTodayActionBarViewModel) {
        model.todayHandler?.let { todayHandler ->
            todayView.setOnClickListener {
                todayHandler.onClick()
            }
        }
        model.addButtonHandler?.let { addButtonHandler ->
            addButton.setOnClickListener {
                addButtonHandler.onClick()
            }
        }
    }

}

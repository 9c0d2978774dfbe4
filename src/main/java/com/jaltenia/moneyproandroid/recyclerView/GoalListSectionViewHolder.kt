/*
 * Section header holder that adds an add button to the inherited section row. The button's label
 * is set once when the holder is built, and its colour follows the theme tint whenever the theme
 * is applied. Callers control the button's click handling, visibility and dimmed look through the
 * setters.
 */
package com.jaltenia.moneyproandroid.recyclerView

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import dagger.hilt.android.qualifiers.ApplicationContext

abstract class GoalListSectionViewHolder (
    itemView: View,
    @param:ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager
) : TransactionListSectionViewHolder(itemView, themeManager) {

    private val addButton: TextView = itemView.findViewById(R.id.add_button)

    init {
        addButton.text = applicationContext.getString(R.string.AddButtonTitle)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        // Runs after the base theming so the tint colour is the one the add button keeps.
        addButton.setTextColor(themeManager.colorTint())
    }

    fun setAddButtonOnClickListener(l: View.OnClickListener?) {
        addButton.setOnClickListener(l)
    }

    fun setAddButtonEnabled(isEnabled: Boolean) {
        // Fades the whole row, not only the button, to half opacity; the click listener stays
        // attached.
        if (!isEnabled) {
            itemView.alpha = 0.5f
        } else {
            itemView.alpha = 1.0f
        }
    }

    fun setAddButtonVisible(isVisible: Boolean) {
        if (isVisible) {
            addButton.visibility = View.VISIBLE
        } else {
            // GONE also frees the button's layout space, unlike INVISIBLE.
            addButton.visibility = View.GONE
        }
    }
}

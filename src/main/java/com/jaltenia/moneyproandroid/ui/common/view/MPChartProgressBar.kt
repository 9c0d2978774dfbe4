/*
 * Wraps a chart progress view and its text label, and lets callers re-tint the label and show or
 * hide the view.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R

class MPChartProgressBar(val view: View, private val themeManager: MPThemeManager) {

    private val mText: TextView = view.findViewById(R.id.text)

    fun applyCurrentTheme() {
        // Alpha 128 of 255 draws the theme tint at about half opacity.
        mText.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
    }

    fun setVisibility(visibility: Int) {
        view.setVisibility(visibility)
    }
}

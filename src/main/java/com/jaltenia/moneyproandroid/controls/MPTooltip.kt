/*
 * Wraps a tooltip card, filling its title, text and icon from the caller and tinting them with
 * colours read from the theme manager each time the theme is applied.
 */
package com.jaltenia.moneyproandroid.controls

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R

class MPTooltip(val view: View, private val themeManager: MPThemeManager) {
    /**
     * The view must contain these three ids, because a null lookup cannot be stored in these
     * non-null fields.
     */
    private val mTitle: TextView = view.findViewById<TextView>(R.id.title)
    private val mText: TextView = view.findViewById<TextView>(R.id.text)
    private val mIcon: ImageView = view.findViewById<ImageView>(R.id.icon)

    /**
     * The colours are read at call time, so call this again after a theme change; the body text
     * gets alpha 155 of 255, the background gets alpha 240, and the view must be a CardView for
     * the cast to work.
     */
    fun applyCurrentTheme() {
        mTitle.setTextColor(themeManager.colorTint())
        mText.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 155))
        (view as CardView).setCardBackgroundColor(ColorUtils.setAlphaComponent(themeManager.colorPopover(), 240))
    }

    fun configure(title: String, text: String, icon: Drawable) {
        mTitle.text = title
        mText.text = text
        mIcon.setImageDrawable(icon)
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and applies it to the whole card.
     */
    fun setVisibility(visibility: Int) {
        view.visibility = visibility
    }

    fun setOnClickListener(onClickListener: View.OnClickListener) {
        view.setOnClickListener(onClickListener)
    }
}

/*
 * Holds the state of a search field with a clear button and an add button, with starting values
 * taken from the theme and from app string resources through injection. Text edits reach
 * textChangeHandler, which stores the text, shows the clear button only while text is present, and
 * then notifies callback. clearButtonClickHandler empties the text, hides the clear button and
 * makes the add button unclickable, without notifying callback. Both handlers write the same
 * mutable fields that hold the field's current state.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.view.View
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MVPSearchAddViewModel @Inject constructor(
        @ApplicationContext applicationContext: Context,
        themeManager: MPThemeManager
) {
    var fieldText = ""
    var fieldHintText: String = applicationContext.getString(R.string.SearchType)
    var fieldTextColor = themeManager.colorTint()
    var fieldHintTextColor = themeManager.colorPlaceholder()
    var searchIcon: Drawable = themeManager.searchIconLight()
    var clearButtonIcon: Drawable = themeManager.clearIcon()
    var clearButtonVisibility = View.GONE

    var addButtonClickable = false
    var addButtonText: String = applicationContext.getString(R.string.AddButtonTitle)
    var addButtonBackground: Drawable = themeManager.drawableForSimpleButton(themeManager.colorNeutralValue())
    var addButtonTextColor = themeManager.colorNeutralSumText()
    var addButtonVisibility = View.GONE
    var addButtonClickHandler: ButtonClickHandler? = null
    /**
     * Alpha 76 out of 255 makes the background black at about 30% opacity.
     */
    var background: Drawable = themeManager.drawableForSimpleButton(ColorUtils.setAlphaComponent(Color.BLACK, 76))
    var visibility = View.VISIBLE
    val textChangeHandler = object : TextChangeHandler {
        override fun afterTextChanged(s: Editable?) {
            fieldText = s.toString()
            // For example, deleting the last character leaves "" and hides the clear button, while
            // typing "a" shows it.
            clearButtonVisibility = if (fieldText.isEmpty()) View.GONE else View.VISIBLE
            callback?.onTextChanged(fieldText)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
    /**
     * Stays null until the owner sets it, and afterTextChanged skips notification while it is
     * null.
     */
    var callback: TextChangeCallback? = null
    var clearButtonClickHandler = object : ButtonClickHandler {
        override fun onClick() {
            addButtonClickable = false
            fieldText = ""
            clearButtonVisibility = View.GONE
        }
    }

    interface TextChangeHandler {
        fun afterTextChanged(s: Editable?)
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    }

    interface TextChangeCallback {
        fun onTextChanged(text: String)
    }

    interface ButtonClickHandler {
        fun onClick()
    }
}

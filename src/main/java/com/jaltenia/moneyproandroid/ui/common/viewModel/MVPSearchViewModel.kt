/*
 * State for a search field: init reads its hint, colors, icons and translucent background from the
 * theme manager and resources, then builds two handlers. textChangeHandler keeps fieldText and the
 * clear button's visibility in step with the typed text and forwards the text to callback.
 * clearButtonClickHandler empties fieldText and hides the button. The handlers only change fields,
 * so a view must read them again to show the change.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.view.View
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MVPSearchViewModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    themeManager: MPThemeManager
) {

    var searchIcon: Drawable
    var fieldHintText: String
    var fieldTextColor: Int
    var fieldHintTextColor: Int
    var fieldText: String = ""

    var clearButtonIcon: Drawable
    var clearButtonVisibility: Int
    var clearButtonClickHandler: ButtonClickHandler

    var visibility: Int = View.VISIBLE
    var background: Drawable

    val textChangeHandler: TextChangeHandler
    var callback: TextChangeCallback? = null


    init {
        fieldHintText = applicationContext.getString(R.string.SearchType)
        fieldTextColor = themeManager.colorTint()
        fieldHintTextColor = themeManager.colorPlaceholder()
        searchIcon = themeManager.searchIconLight()

        clearButtonIcon = themeManager.clearIcon()
        clearButtonVisibility = View.GONE

        // Black with alpha 76 of 255, about 30% opacity, used as the button's background color.
        background = themeManager.drawableForSimpleButton(ColorUtils.setAlphaComponent(0x000000, 76))

        textChangeHandler = object : TextChangeHandler {
            // Only afterTextChanged acts; this callback and onTextChanged are empty.
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                fieldText = s.toString()
                // The button is visible only while there is text; for example, typing "a" shows it
                // and deleting that letter hides it again.
                clearButtonVisibility = if (fieldText.isEmpty()) View.GONE else View.VISIBLE
                // callback is optional and receives the text only after fieldText and the button
                // state are updated.
                callback?.onTextChanged(fieldText)
            }
        }

        clearButtonClickHandler = object : ButtonClickHandler {
            override fun onClick() {
                // Only these two fields are reset here, and callback is not called.
                fieldText = ""
                clearButtonVisibility = View.GONE
            }
        }
    }

    /**
     * Has the same three methods and parameters as Android's TextWatcher.
     */
    interface TextChangeHandler {
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        fun afterTextChanged(s: Editable?)
    }

    interface TextChangeCallback {
        fun onTextChanged(text: String)
    }

    interface ButtonClickHandler {
        fun onClick()
    }

}

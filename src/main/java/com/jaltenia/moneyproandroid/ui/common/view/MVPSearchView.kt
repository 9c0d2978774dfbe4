/*
 * Binds a search bar layout to a MVPSearchViewModel. updateWithModel stores the model and pushes
 * its visibility, hint, colors, icons and background onto child views looked up by id once at
 * construction. Text edits go to the model's textChangeHandler, and clear-button taps go to its
 * clearButtonClickHandler before the field is reset to the model's fieldText. Because model is
 * lateinit, updateWithModel must run before anything else reads it.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPEditText
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSearchViewModel

class MVPSearchView(val view: View) {
    private val mBackground: View = view.findViewById(R.id.background)
    private val mIcon: ImageView = view.findViewById(R.id.icon)
    private val mField: MPEditText = view.findViewById(R.id.field)
    private val mClearButton: ImageButton = view.findViewById(R.id.clear_button)

    private lateinit var model: MVPSearchViewModel
    private var mTextWatcher: TextWatcher? = null

    fun updateWithModel(viewModel: MVPSearchViewModel) {
        model = viewModel
        invalidate()
    }

    private fun invalidate() {
        view.visibility = model.visibility
        mField.hint = model.fieldHintText
        mField.setTextColor(model.fieldTextColor)
        mField.setHintTextColor(model.fieldHintTextColor)

        mIcon.setImageDrawable(model.searchIcon)

        mClearButton.setImageDrawable(model.clearButtonIcon)
        mClearButton.visibility = model.clearButtonVisibility
        // Replaces any earlier click listener. fieldText is read after the handler runs, so a
        // handler that changes it has its new value written into the field.
        mClearButton.setOnClickListener {
            model.clearButtonClickHandler.onClick()
            mField.setText(model.fieldText)
        }

        // Detaches the watcher added by the previous update, so repeated updates leave exactly one
        // forwarding listener instead of stacking them.
        mTextWatcher?.let { mField.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                model.textChangeHandler.afterTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                model.textChangeHandler.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                model.textChangeHandler.onTextChanged(s, start, before, count)
            }
        }
        mField.addTextChangedListener(watcher)
        mTextWatcher = watcher

        mBackground.background = model.background
        view.invalidate()
    }
}

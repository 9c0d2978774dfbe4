/*
 * Binds a search bar to a view model: an icon, an editable field, a clear button and an add
 * button. Each updateWithModel call swaps the stored model and re-applies all appearance
 * properties and click listeners. Those listeners read the model at click time. Field edits reach
 * the model's text-change handler through one TextWatcher, which is added on the first update.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPEditText
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSearchAddViewModel

class MVPSearchAddView(val view: View) {
    private lateinit var model: MVPSearchAddViewModel

    /**
     * Guards against adding another TextWatcher on each update. addTextChangedListener adds
     * watchers rather than replacing them, so without this guard every edit would reach the
     * handler several times.
     */
    private var isListenerAdded: Boolean = false
    private var mBackground: View = view.findViewById(R.id.background)
    private var mIcon: ImageView = view.findViewById(R.id.icon)
    private var mField: MPEditText = view.findViewById(R.id.field)
    private var mClearButton: ImageButton = view.findViewById(R.id.clear_button)
    private val mAddButton: Button = view.findViewById(R.id.add_button)

    fun updateWithModel(addViewModel: MVPSearchAddViewModel) {
        model = addViewModel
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

        mAddButton.text = model.addButtonText
        mAddButton.background = model.addButtonBackground
        mAddButton.setTextColor(model.addButtonTextColor)
        mAddButton.isClickable = model.addButtonClickable
        mAddButton.visibility = model.addButtonVisibility
        mAddButton.setOnClickListener { model.addButtonClickHandler?.onClick() }

        // The handler runs first, and only then are the field text and add-button visibility read
        // back from the model, so any changes the handler makes there are shown. setText also
        // fires the TextWatcher, so the text handler sees the new text.
        mClearButton.setOnClickListener{
            model.clearButtonClickHandler.onClick()
            mField.setText(model.fieldText)
            mAddButton.visibility = model.addButtonVisibility
        }

        if (isListenerAdded.not()) {
            mField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    model.textChangeHandler.afterTextChanged(s)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    model.textChangeHandler.beforeTextChanged(s, start, count, after)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    model.textChangeHandler.onTextChanged(s, start, before, count)
                }

            })
            isListenerAdded = true
        }

        mBackground.background = model.background
        view.invalidate()
    }
}

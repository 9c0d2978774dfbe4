/*
 * Binds one editable text row in a list to its view model. initWithViewModel stores the model,
 * copies its state onto the row through update, and then sets the clear-button, text-change and
 * focus listeners. Each listener passes the event to the matching handler on the model, or drops
 * it when that handler is null. update reads the lateinit model, so calling it before
 * initWithViewModel throws.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextListItemViewModel
import javax.inject.Inject

class MVPTextListItemViewHolder(itemView: View, listener: View.OnClickListener? = null, themeManager: MPThemeManager) : TextListItemViewHolder(itemView, listener, themeManager) , IMVPBaseListItemViewHolder<MVPTextListItemViewModel> {
    /**
     * Listeners read this field when they fire, so events always go to the most recently bound
     * model.
     */
    lateinit var model: MVPTextListItemViewModel

    override fun initWithViewModel(viewModel: MVPTextListItemViewModel, position: Int) {
        this.model = viewModel
        update()
        
        this.setClearButtonOnClickListener { view: View? ->
            this.model.buttonHandler?.onClearButtonClick()
        }
        // The !! throws a NullPointerException if the row reports null text. The handler only ever
        // receives a non-null string.
        this.setOnTextChangeListener { text ->
            this.model.textHandler?.onTextChanged(text!!)
        }
        // The model's type goes with the focus flag, so one focus handler can tell which field
        // changed.
        this.setOnFocusChangeListener { view: View?, hasFocus: Boolean ->
            this.model.focusHandler?.onFocusChanged(hasFocus, this.model.type)
        }
    }

    override fun update() {
        this.setHint(this.model.hintText)
        this.setText(this.model.text)
        // A value of -1 means "not set". The row then keeps the colour it already has.
        if (model.textColor != -1) {
            this.setTextColor(this.model.textColor)
        }
        if (model.textInputType != -1) {
            this.setInputType(this.model.textInputType)
        }
        this.setTextSize(this.model.textSize)
        this.setMultiline(this.model.multiline)
        this.setTextEditable(this.model.textEditable)
        // Password mode is only switched on here. When the flag is false, no call is made.
        if (this.model.passwordMode) {
            this.setPasswordMode()
        }
        this.setAlwaysHintActive(this.model.hintAlwaysVisible)
        this.setClearButtonVisible(this.model.clearButtonVisibility)
        this.setClearButtonAlpha(this.model.clearButtonAlpha)
        // The model stores enabled, but the row takes the opposite flag, so the value is negated.
        this.setDisabled(!this.model.enabled)
        this.setSelection(this.model.textSelection)
    }

    /**
     * Lets injection supply the theme manager, so callers pass only the view and the click
     * listener.
     */
    class Factory @Inject constructor(private val themeManager: MPThemeManager) {
        fun create(itemView: View, listener: View.OnClickListener? = null) : MVPTextListItemViewHolder {
            return MVPTextListItemViewHolder(itemView, listener, themeManager)
        }
    }
}

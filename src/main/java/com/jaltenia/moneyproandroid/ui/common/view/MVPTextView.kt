/*
 * Text view that takes its text, colour, visibility and click handler from a view model. Every
 * updateWithModel call overwrites all four and replaces the previous click listener.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewModel

class MVPTextView : AppCompatTextView {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    fun updateWithModel(viewModel: MVPTextViewModel) {
        text = viewModel.text
        setTextColor(viewModel.textColor)
        visibility = if (viewModel.visible) VISIBLE else GONE

        // Setting a listener makes the view clickable even when handler is null.
        setOnClickListener {
            viewModel.handler?.onClick()
        }
    }
}

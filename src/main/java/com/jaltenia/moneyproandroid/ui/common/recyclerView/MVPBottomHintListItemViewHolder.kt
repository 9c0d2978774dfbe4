/*
 * Adapts the bottom-hint row to a view model. initWithViewModel stores the model, installs a click
 * listener and calls update. update pushes the title and detail into the base holder, and it must
 * not run before the lateinit model is set.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.BottomHintListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBottomHintListItemViewModel

class MVPBottomHintListItemViewHolder(
    itemView: View,
    listener: View.OnClickListener?,
    logger: ILogger,
    themeManager: MPThemeManager
) : BottomHintListItemViewHolder(itemView, listener, logger, themeManager),
    IMVPBaseListItemViewHolder<MVPBottomHintListItemViewModel> {
    private lateinit var model: MVPBottomHintListItemViewModel

    override fun initWithViewModel(viewModel: MVPBottomHintListItemViewModel, position: Int) {
        model = viewModel

        // The listener reads model at click time, so it follows rebinding, and a null handler
        // turns the click into a no-op.
        setOnClickListener {
            model.handler?.onClick()
        }

        update()
    }

    override fun update() {
        setTitle(model.title)
        setDetail(model.detail)
    }
}

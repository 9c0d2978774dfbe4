/*
 * Binds a check-mark row to its view model. The title, the checkmark drawable and clickability
 * come from the model in update, and row taps go to the model's handler.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.SimpleCheckMarkListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleCheckMarkListItemViewModel

class MVPSimpleCheckMarkListItemViewHolder (
    itemView: View,
    listener: View.OnClickListener?,
    logger: ILogger,
    themeManager: MPThemeManager
) : SimpleCheckMarkListItemViewHolder (
    itemView,
    listener,
    logger,
    themeManager
), IMVPBaseListItemViewHolder<MVPSimpleCheckMarkListItemViewModel> {

    lateinit var model: MVPSimpleCheckMarkListItemViewModel

    override fun initWithViewModel(viewModel: MVPSimpleCheckMarkListItemViewModel, position: Int) {
        this.model = viewModel

        // Installed once per bind; the lambda reads the model field at tap time, so it follows the
        // latest bound model, and a null handler ignores the tap.
        setOnClickListener {
            model.handler?.onClick()
        }

        update()
    }

    override fun update() {
        setTitle(model.text)
        setCheckmark(model.checkmarkDrawable)
        // Reapplied on every update, so a new model can switch the row between clickable and not
        // clickable.
        setClickable(model.isClickable)
    }
}

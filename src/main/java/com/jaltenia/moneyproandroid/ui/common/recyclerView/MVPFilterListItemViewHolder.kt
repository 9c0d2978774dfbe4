/*
 * Binds a filter view model to a filter list row by setting the title, icon, indent, checkbox and
 * opacity, and forwarding taps to the view model's handler. `initWithViewModel` stores the model
 * and row position and then calls `update`. `update` reads every field from the stored model.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.FilterListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel

class MVPFilterListItemViewHolder(
    itemView: View,
    logger: ILogger,
    themeManager: MPThemeManager,
    balanceLogic: MPBalanceLogic,
) : FilterListItemViewHolder(itemView, null, logger, themeManager, balanceLogic), IMVPBaseListItemViewHolder<MVPFilterViewModel> {

    private var viewModel: MVPFilterViewModel? = null
    /**
     * Position captured at bind time; taps report this value, not any later adapter position.
     */
    private var pos = 0

    override fun initWithViewModel(viewModel: MVPFilterViewModel, position: Int) {
        this.viewModel = viewModel
        this.pos = position
        update()
    }

    override fun update() {
        setTitle(viewModel?.title)
        setIcon(viewModel?.titleIcon)
        // The `!!` on `indentVisibility` and `isHidden` means `update` throws if it is called
        // before `initWithViewModel` or if those fields are null.
        setIndentVisibility(viewModel?.indentVisibility!!)
        setCheckbox(viewModel?.checkbox)
        // Hidden filters stay listed but are dimmed to half opacity.
        setAlpha(if (viewModel?.isHidden!!) 0.5f else 1f)
        setOnClickListener {
            viewModel?.handler?.onClick(pos)
        }
    }

}

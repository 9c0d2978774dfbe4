/*
 * Binds an MVPSwitchListViewModel to a switch row. initWithViewModel stores the model and calls
 * update, which copies the title, checked state, enabled state and alpha and installs the switch
 * listener. update depends on the lateinit model being set first.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.SwitchListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSwitchListViewModel

class MVPSwitchListItemViewHolder : SwitchListItemViewHolder, IMVPBaseListItemViewHolder<MVPSwitchListViewModel> {
    private lateinit var model: MVPSwitchListViewModel

    constructor(itemView: View, logger: ILogger, themeManager: MPThemeManager) : super(itemView, null, logger, themeManager)

    override fun initWithViewModel(viewModel: MVPSwitchListViewModel, position: Int) {
        model = viewModel
        update()
    }

    override fun update() {
        title = model.title
        setSwitchChecked(model.isChecked)
        setSwitchEnabled(model.isEnabled)
        setAlpha(model.alpha)
        // The listener reads model when the switch changes, so after a rebind it reports to the
        // current model's handler. A null handler drops the change.
        setSwitcherOnCheckedChangeListener { _, isChecked ->
            model.handler?.onSwitcherStateChange(isChecked)
        }
    }
}

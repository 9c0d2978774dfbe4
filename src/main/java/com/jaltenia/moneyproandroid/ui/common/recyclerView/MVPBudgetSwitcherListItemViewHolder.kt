/*
 * Binds a budget switcher row to its view model. initWithViewModel stores the model and calls
 * update. update applies the selected index and visibility, then installs a callback that forwards
 * each index change, with old and new values, to the model's handler.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.content.Context
import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.BudgetSwitcherListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBudgetSwitcherListItemViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

class MVPBudgetSwitcherListItemViewHolder(
    itemView: View,
    @ApplicationContext applicationContext: Context,
    themeManager: MPThemeManager
) : BudgetSwitcherListItemViewHolder(itemView, applicationContext, themeManager),
    IMVPBaseListItemViewHolder<MVPBudgetSwitcherListItemViewModel> {
    private lateinit var model: MVPBudgetSwitcherListItemViewModel

    override fun initWithViewModel(viewModel: MVPBudgetSwitcherListItemViewModel, position: Int) {
        this.model = viewModel
        update()
    }

    override fun update() {
        setSelectedIndex(model.selectedIndex)
        setVisibility(if (model.visible) View.VISIBLE else View.GONE)
        // The callback is set anew on each update and reads model when it fires, so a null handler
        // simply drops the change.
        setCallback { oldIndex: Int, newIndex: Int ->
            model.handler?.onSelectedIndexChange(oldIndex, newIndex)
        }
    }
}

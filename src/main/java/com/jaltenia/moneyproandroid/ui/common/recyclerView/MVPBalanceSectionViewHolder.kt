/*
 * Binds a balance section header: initWithViewModel stores the view model and calls update, which
 * passes its title and amount to the base class setters. Calling update before initWithViewModel
 * throws, because model is lateinit.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.BalanceListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPBalanceSectionViewModel

class MVPBalanceSectionViewHolder constructor(itemView: View,
                                              themeManager: MPThemeManager) :
    BalanceListSectionViewHolder(itemView, themeManager), IMVPBaseListItemViewHolder<MVPBalanceSectionViewModel> {

    private lateinit var model : MVPBalanceSectionViewModel

    override fun initWithViewModel(viewModel: MVPBalanceSectionViewModel, position: Int) {
        model = viewModel
        update()
    }

    /**
     * Runs again whenever the bound model's values change.
     */
    override fun update() {
        setTitle(model.title)
        setAmount(model.amount)
    }
}

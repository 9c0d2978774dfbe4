/*
 * Connects the online-banking account row to the MVP list contract. initWithViewModel stores the
 * view model and row position, then update pushes the view model's data into the inherited row
 * view. That data is the provider account, the disclosure indicator's visibility and the click
 * handler. update depends on a view model already being stored.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPOBAccountListItemViewModel

import onlineBanking.logic.IConnectChecker
import onlineBanking.recyclerView.OBAccountListItemViewHolder

class MVPOBAccountListItemViewHolder(itemView: View, logger: ILogger, themeManager: MPThemeManager, formatter: MPNumberFormatter, connectChecker: IConnectChecker) : OBAccountListItemViewHolder(itemView, null, logger, themeManager, formatter, connectChecker), IMVPBaseListItemViewHolder<MVPOBAccountListItemViewModel> {
    private var viewModel: MVPOBAccountListItemViewModel? = null
    /**
     * This is the row position captured at bind time. It is what the click handler receives.
     */
    private var pos = 0
    override fun initWithViewModel(viewModel: MVPOBAccountListItemViewModel, position: Int) {
        this.viewModel = viewModel
        pos = position
        update()
    }

    override fun update() {
        configure(viewModel?.providerAccount)
        // The !! throws if update runs before initWithViewModel has stored a view model.
        setDisclosureIndicatorVisible(if (viewModel!!.disclosureIndicatorVisible) View.VISIBLE else View.GONE)
        // The listener reads viewModel when the click happens, so a later rebind changes what is
        // reported. A null handler makes the click do nothing.
        setOnClickListener {
            viewModel?.handler?.onClick(pos)
        }
    }
}

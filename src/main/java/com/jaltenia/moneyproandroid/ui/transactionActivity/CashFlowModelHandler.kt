/*
 * Handles a tap on a guide row of the transaction screen. The type code picks which balance list
 * to open, and the request code to use. The key the transaction already holds for that slot is
 * passed along. The view is read from the presenter each time.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectViewModel

class CashFlowModelHandler(
    private val type: Int,
    private val presenter: TransactionActivityBasePresenter
) : MVPGuideObjectViewModel.Handler {

    override fun onClick() {
        // Type 1 opens balance type 0 with request 1000, type 4 opens type 1 with 1002, and type 5
        // opens type 2 with 1003; any other type does nothing.
        when (type) {
            1 -> {
                // The cast allows null, so a tap made while no view is attached is dropped without
                // error.
                val view: TransactionActivityContract.View? =
                    presenter.view as TransactionActivityContract.View?
                view?.startBalanceListActivity(
                    0,
                    false,
                    presenter.transaction().availableCashFlow(presenter.balanceLogic)?.primaryKey,
                    1000
                )
            }

            4 -> {
                // Same pattern as the first branch, but it passes the transaction's assets key
                // instead of a computed cash flow key.
                val view: TransactionActivityContract.View? =
                    presenter.view as TransactionActivityContract.View?
                view?.startBalanceListActivity(
                    1,
                    false,
                    presenter.transaction().assetsPrimaryKey,
                    1002
                )
            }

            5 -> {
                val view: TransactionActivityContract.View? =
                    presenter.view as TransactionActivityContract.View?
                view?.startBalanceListActivity(
                    2,
                    false,
                    presenter.transaction().liabilitiesPrimaryKey,
                    1003
                )
            }
        }
    }
}

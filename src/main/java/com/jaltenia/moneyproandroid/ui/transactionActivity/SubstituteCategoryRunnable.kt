/*
 * Database task that asks the balance logic for a balance to stand in for a category. If one is
 * found, it switches to the main loop to attach it to the transaction, then refreshes the cell
 * view models and possibly the title.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory

class SubstituteCategoryRunnable(
    private val presenter: TransactionActivityBasePresenter,
    private val category: MPCategory
) : MPDatabaseRunnable() {

    override fun run() {
        val balance = presenter.balanceLogic.substituteObjectForCategory(category, this)
        if (balance != null) {
            presenter.executor.executeOnMainLoop {
                // Checked again on the main loop because a cash flow may have been set while the
                // lookup ran; an existing choice is never overwritten.
                if (presenter.transaction().getCashFlow(presenter.balanceLogic) == null) {
                    presenter.transaction().setCashFlow(balance)
                    // Cleared becomes true when the balance does not use reconciling, or when it
                    // is cleared by default.
                    presenter.transaction().cleared = !balance.useReconcile
                            || balance.defaultCleared
                    presenter.changeClassTypeIfNeeded()
                    presenter.updateViewModels(true)
                    // The title is refreshed only while neither the category list nor the
                    // transaction type menu is shown.
                    if (!presenter.isCategoryListVisible && !presenter.isTransactionTypeMenuVisible) {
                        presenter.updateTitle()
                    }
                }
            }
        }
    }
}

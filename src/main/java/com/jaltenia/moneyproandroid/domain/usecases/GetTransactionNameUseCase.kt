/*
 * Builds the display name for a transaction. It starts from the title computed from its balances
 * and categories. When that title is just the transaction type's name, a payee name or the
 * transaction's description is preferred. Otherwise the title goes through addDescriptionForTitle.
 */
package com.jaltenia.moneyproandroid.domain.usecases

import android.text.TextUtils

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetTransactionNameUseCase @Inject constructor(
    private val balanceLogic: MPBalanceLogic,
    private val payeeLogic: MPPayeeLogic,
    private val categoryInteractor: CategoryInteractor
) {

    operator fun invoke(transaction: MPTransactionBase): String {
        val title = transaction.titleString(balanceLogic, categoryInteractor)
        // Only when the title matches the type name are the payee and the description tried. The
        // payee is tried first.
        if (title == transaction.fetchTransactionType().name) {
            transaction.getPayee(payeeLogic)?.let {
                return it.name
            }
            // TextUtils.isEmpty is true for both null and "", so either one skips this return.
            if (!TextUtils.isEmpty(transaction.description)) {
                return transaction.description
            }
        }
        // This line also runs when the title equals the type name but there is neither a payee nor
        // a description.
        return transaction.addDescriptionForTitle(title, payeeLogic)
    }
}

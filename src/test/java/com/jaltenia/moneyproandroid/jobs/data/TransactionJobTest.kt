package com.jaltenia.moneyproandroid.jobs.data

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.jobs.data.Data.category
import com.jaltenia.moneyproandroid.jobs.data.Data.createBalance
import com.jaltenia.moneyproandroid.jobs.data.Data.openTransaction
import com.jaltenia.moneyproandroid.jobs.data.Data.rows
import com.jaltenia.moneyproandroid.jobs.data.Data.save
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.util.Date
import org.junit.Test
import org.junit.runner.RunWith

/** J5: transactions entered on the transaction screen, and the balance arithmetic they drive. */
@RunWith(AppTestRunner::class)
class TransactionJobTest {
    @Test
    fun expenseIncomeAndTransferAreStoredAndMoveBalances() {
        val a = createBalance("Cash J5", 100.0)
        val b = createBalance("Savings J5", 0.0)

        val expense = openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, a, category(MPCategory.FlowTypeOut))
        expense.model().onSplitAmountChanged(expense.model().transaction.value!!.splits.single().id, 30.0)
        save(expense)
        val income = openTransaction(MPTransactionType.TransactionTypeIdentifierIncome, a, category(MPCategory.FlowTypeIn))
        income.model().onSplitAmountChanged(income.model().transaction.value!!.splits.single().id, 50.0)
        save(income)
        val transfer = openTransaction(MPTransactionType.TransactionTypeIdentifierTransfer, a)
        transfer.model().onSecondCashSelected(b)
        waitUntil(what = "second balance") { transfer.model().transaction.value?.secondCash?.id == b }
        transfer.model().onCashAmountChanged(20.0)
        save(transfer)

        waitUntil(what = "three transactions") { rows("SELECT 1 FROM transactions WHERE cashFlowPrimaryKey = ? AND isDeleted = 0 AND transactionType < 3", a).size == 3 }
        val stored = rows("SELECT transactionType, sum FROM transactions WHERE cashFlowPrimaryKey = ? AND isDeleted = 0 AND transactionType < 3 ORDER BY transactionType", a)
        assertEquals(listOf(listOf(0.0, 30.0), listOf(1.0, 50.0), listOf(2.0, 20.0)), stored.map { r -> r.map { it!!.toDouble() } })
        assertEquals(b, rows("SELECT secondCashFlowPrimaryKey FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 2", a).single()[0])

        // 100 - 30 + 50 - 20 on the first balance, 0 + 20 on the second
        val balances = transfer.model().balanceLogic.get()
        waitUntil(what = "balance sums") { balances.getBalance(a)?.sum == 100.0 && balances.getBalance(b)?.sum == 20.0 }

        // J3 reset of a forgotten password: proving a balance, an amount and the day of a transaction
        val profile = app.accountManager.current
        assertTrue(app.accountManager.canResetAccountPassword(profile, "Cash J5", 30.0, Date()))
        assertFalse(app.accountManager.canResetAccountPassword(profile, "Cash J5", 31.0, Date()))
        assertFalse(app.accountManager.canResetAccountPassword(profile, "Savings J5", 30.0, Date()))
    }

    @Test
    fun expenseSplitAcrossTwoCategoriesKeepsBothParts() {
        val a = createBalance("Cash J5 split", 10.0)
        val first = category(MPCategory.FlowTypeOut)
        val second = category(MPCategory.FlowTypeOut, skip = 1)
        val screen = openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, a, first)
        val model = screen.model()
        model.onCategorySelected(second)
        waitUntil(what = "second split") { model.transaction.value!!.splits.size == 2 }
        val splits = model.transaction.value!!.splits
        model.onSplitAmountChanged(splits[0].id, 4.0)
        model.onSplitAmountChanged(splits[1].id, 6.5)
        save(screen)

        val stored = "SELECT primaryKey, sum FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 0 AND isDeleted = 0"
        waitUntil(what = "transaction stored") { rows(stored, a).isNotEmpty() }
        val tr = rows(stored, a).single()
        assertEquals(10.5, tr[1]!!.toDouble(), 0.001)
        val parts = rows("SELECT categoryPrimaryKey, sum FROM splitTransaction WHERE transactionsPrimaryKey = ? ORDER BY sum", tr[0]!!)
        assertEquals(listOf(first to 4.0, second to 6.5), parts.map { it[0] to it[1]!!.toDouble() })
    }
}

package com.jaltenia.moneyproandroid.jobs.data

import com.jaltenia.moneyproandroid.jobs.data.Data.rows
import com.jaltenia.moneyproandroid.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** J4: a balance created on the balance screen is stored with its opening transaction. */
@RunWith(AppTestRunner::class)
class BalanceJobTest {
    @Test
    fun createBalanceStoresItWithOpeningTransaction() {
        val key = Data.createBalance("Wallet J4", 125.5)
        assertEquals("0", rows("SELECT balanceType FROM balance WHERE primaryKey = ?", key).single()[0])
        val opening = rows("SELECT sum, transactionType FROM transactions WHERE cashFlowPrimaryKey = ? AND isDeleted = 0", key)
        assertEquals(listOf(listOf(125.5, 7.0)), opening.map { r -> r.map { it!!.toDouble() } })
    }
}

/*
 * Chooses a substitute balance for a category, trying its default cash-flow balance, then the last
 * balance by category, then the last balance without OB accounts.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.domain.model.MPCategory

internal class SubstituteObjectForCategory(
    private val category: MPCategory?,
    private val logic: MPBalanceLogicKotlin,
) {
    suspend operator fun invoke(db: SQLiteDatabase): MPBalance? {
        // A candidate counts only if available and not an OB account; a null category goes
        // straight to the final fallback.
        category?.let { currentCategory ->
            logic.getObject(currentCategory.defaultCashFlowPrimaryKey)?.let { defaultBalance ->
                if (logic.isObjectAvailable(defaultBalance.primaryKey) && !defaultBalance.isOBAccount) {
                    return defaultBalance
                }
            }
            logic.getLastObjectByCategory(currentCategory, db)?.let { lastObject ->
                if (logic.isObjectAvailable(lastObject.primaryKey) && !lastObject.isOBAccount) {
                    return lastObject
                }
            }
        }

        // May return null.
        return logic.getLastObjectWithoutOBAccounts(db)
    }
}

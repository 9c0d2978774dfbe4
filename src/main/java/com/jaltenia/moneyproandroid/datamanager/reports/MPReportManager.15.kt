package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPReportManager @Inject constructor(
    private val balanceLogic: MPBalanceLogic,
    private val factoryMPReportAssetsLiabilities: MPReportAssetsLiabilities.Factory
) : MPBaseLogic() {

    // MARK: - Assets and liabilities
    // Builds the assets and liabilities report up to the given end date, grouping balances by type
    // and applying transaction rows to their sums.
    fun generateAssetsLiabilitiesReportForAR(database: SQLiteDatabase, endDate: Date?): MPReportAssetsLiabilities {
        val balances = ArrayList(balanceLogic.getBalances())
        val cashAssetsBalances = ArrayList<MPBalance>()
        val assetsBalances = ArrayList<MPBalance>()
        val cashLiabilitiesBalances = ArrayList<MPBalance>()
        val liabilitiesBalances = ArrayList<MPBalance>()
        val balancesMap = hashMapOf<String, MPBalance>()

        val valuesMap = hashMapOf<String, Double>()

        for (balance in balances) {
            // Deleted balances are still mapped and start at 0.0, so rows that point at them
            // resolve and their `!!` lookups succeed, but they are left out of every group below.
            balancesMap[balance.primaryKey] = balance
            valuesMap[balance.primaryKey] = 0.0

            if (balance.isDeleted) {
                continue
            }

            // Balance types: 0 cash assets, 1 cash liabilities, 2 assets, 3 liabilities
            when (balance.balanceType) {
                0 -> {
                    cashAssetsBalances.add(balance)
                }
                2 -> {
                    assetsBalances.add(balance)
                }
                1 -> {
                    cashLiabilitiesBalances.add(balance)
                }
                3 -> {
                    liabilitiesBalances.add(balance)
                }
            }
        }

        val sqlQuery = StringBuilder("SELECT t.transactionType, t.sum, t.secondSum, t.interest, t.principal, t.extraPayment, t.isBalanceChange, t.cashFlowPrimaryKey, t.secondCashFlowPrimaryKey, t.assetsPrimaryKey, t.liabilitiesPrimaryKey FROM transactions AS t WHERE t.isDeleted == 0 AND (t.transactionClassType = 0 OR t.transactionClassType = 3)")

        if (endDate != null) {
            // Dates are compared in seconds and the bound is inclusive: an end date of 90_000 ms
            // becomes `date <= 90.0`.
            sqlQuery.append(" AND `date` <= ").append(endDate.time / 1000.0)
        }

        // Ascending date order matters because a type 4 row can reset an asset value to 0.0, and
        // later rows then build on that.
        sqlQuery.append(" ORDER BY t.date ASC")

        val cursor: Cursor = database.rawQuery(sqlQuery.toString(), arrayOf())

        // On an empty result `isAfterLast` is already true, so the loop body never runs.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            var balance: MPBalance?
            val key = cursor.getString(7)
            val transactionType = cursor.getInt(0)

            balance = balancesMap[key]
            // Only transfers (type 2) are processed without a known first balance
            if (balance == null && transactionType != 2) {
                cursor.moveToNext()
                continue
            }

            when (transactionType) {
                0 -> {
                    // For row types 0, 1 and 3 to 6, the first balance changes only if it is of
                    // balance type 0 or 1. Those two types always move in opposite directions.
                    if (balance!!.balanceType == 0) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    if (balance.balanceType == 1) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                }
                1 -> {
                    if (balance!!.balanceType == 0) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    if (balance.balanceType == 1) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                }
                2 -> {
                    // A transfer with an unknown first balance still credits its second balance.
                    if (balance != null) {
                        if (balance.balanceType == 0 ||
                                balance.balanceType == 2) {
                            valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                        }
                        if (balance.balanceType == 1 ||
                                balance.balanceType == 3) {
                            valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                        }
                    }

                    val secondKey = cursor.getString(8)
                    val secondBalance = balancesMap[secondKey]
                    if (secondBalance == null) {
                        cursor.moveToNext()
                        continue
                    }
                    if (secondBalance.balanceType == 0 ||
                            secondBalance.balanceType == 2) {
                        // The second side uses `secondSum` (column 2), so the two sides of a
                        // transfer may carry different amounts.
                        valuesMap[secondKey] = valuesMap[secondKey]!! + cursor.getDouble(2)
                    }
                    if (secondBalance.balanceType == 1 ||
                            secondBalance.balanceType == 3) {
                        valuesMap[secondKey] = valuesMap[secondKey]!! - cursor.getDouble(2)
                    }
                }
                3 -> {
                    if (balance!!.balanceType == 0) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    if (balance.balanceType == 1) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    // An unknown assets key counts as 0.0 and gains a new entry, which is used
                    // only if a balance in the map shares that key.
                    val foundBalance = valuesMap[cursor.getString(9)] ?: 0.0
                    if (cursor.getInt(6) > 0) {
                        valuesMap[cursor.getString(9)] = foundBalance + cursor.getDouble(1)
                    }
                }
                4 -> {
                    if (balance!!.balanceType == 0) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    if (balance.balanceType == 1) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    val foundBalance = valuesMap[cursor.getString(9)] ?: 0.0
                    if (cursor.getInt(6) > 0) {
                        valuesMap[cursor.getString(9)] = foundBalance - cursor.getDouble(1)
                    } else {
                        // Without the balance-change flag, the asset entry is set to 0.0 rather
                        // than reduced.
                        valuesMap[cursor.getString(9)] = 0.0
                    }
                }
                5 -> {
                    if (balance!!.balanceType == 0) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    if (balance.balanceType == 1) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    val foundBalance = valuesMap[cursor.getString(10)] ?: 0.0
                    if (cursor.getInt(6) > 0) {
                        valuesMap[cursor.getString(10)] = foundBalance + cursor.getDouble(1)
                    }
                }
                6 -> {
                    if (balance!!.balanceType == 0) {
                        valuesMap[key] = valuesMap[key]!! - cursor.getDouble(1)
                    }
                    if (balance.balanceType == 1) {
                        valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                    }
                    val foundBalance = valuesMap[cursor.getString(10)] ?: 0.0
                    // The liability falls by principal plus extra payment, with interest ignored
                    // and no flag check. For example, 80 + 20 lowers it by 100.
                    valuesMap[cursor.getString(10)] = foundBalance - (cursor.getDouble(4) + cursor.getDouble(5))
                }
                7,
                8 -> {
                    // These types add the sum whatever the balance type is.
                    valuesMap[key] = valuesMap[key]!! + cursor.getDouble(1)
                }
            }

            cursor.moveToNext()
        }
        cursor.close()

        val reportsAL = factoryMPReportAssetsLiabilities.create()

        // The group items are built before their values are filled in. The root totals and colours
        // are computed only after `generateRootItems`.
        reportsAL.generateReportItemsFor(reportsAL.cashAssetsItem, cashAssetsBalances)
        reportsAL.generateReportItemsFor(reportsAL.assetsItem, assetsBalances)
        reportsAL.generateReportItemsFor(reportsAL.cashLiabilitiesItem, cashLiabilitiesBalances)
        reportsAL.generateReportItemsFor(reportsAL.liabilitiesItem, liabilitiesBalances)

        reportsAL.calculateValuesFor(reportsAL.cashAssetsItem, balancesMap, valuesMap)
        reportsAL.calculateValuesFor(reportsAL.assetsItem, balancesMap, valuesMap)
        reportsAL.calculateValuesFor(reportsAL.cashLiabilitiesItem, balancesMap, valuesMap)
        reportsAL.calculateValuesFor(reportsAL.liabilitiesItem, balancesMap, valuesMap)

        reportsAL.generateRootItems()

        reportsAL.calculateSumFor(reportsAL.allAssetsItem)
        reportsAL.generateColorFor(reportsAL.allAssetsItem)

        reportsAL.calculateSumFor(reportsAL.allLiabilitiesItem)
        reportsAL.generateColorFor(reportsAL.allLiabilitiesItem)

        return reportsAL
    }

}

package com.jaltenia.moneyproandroid.datamanager.reports

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.newReports.MPReportChartData
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

// The public report functions run their work inside a read-only database call through the executor.
@Singleton
class MPReportManager @Inject constructor(
    private val executor: IExecutor,
) : MPBaseLogic() {

    /**
     * Suspends until the executor's read-only call finishes. The generator only gets the database
     * handle through the lambda argument.
     */
    suspend fun cashFlowReport(from: Date, to: Date): MPReportCashFlow {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateCashFlowReport(db, from, to)
        }
    }

    suspend fun projectedBalanceReport(from: Date, to: Date): MPReportProjectedBalance {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateProjectedBalanceReport(db, from, to)
        }
    }

    /**
     * Takes the same date range as projectedBalanceReport and hands the goal to the generator
     * unchanged. Both calls return MPReportProjectedBalance.
     */
    suspend fun projectedBalanceReportForGoals(from: Date, to: Date, goal: MPGoal): MPReportProjectedBalance {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateProjectedBalanceReportForGoals(db, from, to, goal)
        }
    }

    suspend fun netWorthReport(from: Date, to: Date): MPReportNetWorth {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateReportNetWorth(db, from, to)
        }
    }

    suspend fun incomeExpenseComparisonReport(from: Date, to: Date): MPReportIncomeExpenseComparison {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateReportIncomeExpenseComparison(db, from, to)
        }
    }

    suspend fun debtBalanceReport(from: Date, to: Date): MPReportDebtBalance {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateDebtBalanceReport(db, from, to)
        }
    }

    /**
     * Unlike debtBalanceReport, this returns MPReportChartData rather than MPReportDebtBalance, so
     * the two calls cannot stand in for each other.
     */
    suspend fun debtBalanceReportNew(from: Date, to: Date): MPReportChartData {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateNewDebtBalanceReport(db, from, to)
        }
    }

    /**
     * Goal variant of debtBalanceReport with the same return type. The goal goes to the generator
     * as given.
     */
    suspend fun debtBalanceReportForGoals(from: Date, to: Date, goal: MPGoal): MPReportDebtBalance {
        return executor.withDatabaseReadOnly { db: SQLiteDatabase ->
            generateDebtBalanceReportForGoals(db, from, to, goal)
        }
    }
}

/*
 * Maps a domain goal to the compose list item, with every amount formatted using the symbol of the
 * goal's own currency. The currency is resolved first. A branch on goal type then picks the amount
 * shown as progress and the plan line, and everything is passed by position into Goal.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase
import com.jaltenia.moneyproandroid.ui.compose.listItems.Dates
import com.jaltenia.moneyproandroid.ui.compose.listItems.Goal
import com.jaltenia.moneyproandroid.ui.compose.listItems.GoalPlan
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

@Singleton
class GoalConverter @Inject constructor(
    private val formatter: MPNumberFormatter,
    private val guideImageGenerator: GuideImageGenerator,
    private val goalCurrencyUseCase: GetGoalCurrencyUseCase
) : IConverter<MPGoal, Goal> {

    override suspend fun convert(obj: MPGoal): Goal {
        val currency = goalCurrencyUseCase.invoke(obj)
        val progress: Double
        val plan: GoalPlan
        when (obj.type) {
            MPGoal.Type.ReduceExpenses -> {
                // Reduce-expense goals read Remaining while percent is below 1 and Overspent at 1
                // or above.
                plan = if (obj.percent < 1) {
                    GoalPlan.Remaining
                } else {
                    GoalPlan.Overspent
                }
                // The shown amount is the absolute gap between target and progression. For
                // example, a sum of 500 gives 120 both for a progression of 380 and for one of
                // 620.
                progress = abs(obj.sum - obj.progression)
            }
            else -> {
                // Other goal types show their own progress value, and the plan line carries the
                // formatted target sum.
                progress = obj.progress
                plan = GoalPlan.Sum(formatter.formatAmount(obj.sum, currency.symbol))
            }
        }

        // An empty name falls back to defaultName. The configured flag is based on linked balances
        // for SaveMoney and PayOffDebt; for other types it is based on chosen categories or the
        // all-categories switch.
        return Goal(
            obj.primaryKey,
            obj.type,
            obj.periodicityType,
            obj.name.ifEmpty { obj.defaultName() },
            guideImageGenerator.create(obj),
            formatter.formatAmount(progress, currency.symbol),
            plan,
            formatter.formatAmount(obj.progression, currency.symbol),
            obj.percent.toFloat(),
            if (obj.type == MPGoal.Type.SaveMoney || obj.type == MPGoal.Type.PayOffDebt)
                obj.balances.isNotEmpty()
            else
                obj.categories.isNotEmpty() || obj.isAllCategories,
            obj.canBeCompleted,
            obj.isNew,
            Dates(
                obj.startPeriodDate,
                obj.endPeriodDate,
                obj.creationDate,
                obj.achievementDate
            )
        )
    }
}

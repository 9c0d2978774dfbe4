/*
 * Builds the budget Plan model from a plan item. The application context supplies localized
 * descriptions, and common settings decide whether budget amounts always show decimals.
 * Periodicity mapping is delegated to PeriodicityConverter, so both converters must agree on the
 * Periodicity shape.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.budget.views.Plan
import dagger.hilt.android.qualifiers.ApplicationContext
import jakarta.inject.Inject
import javax.inject.Singleton

@Singleton
class PlanConverter @Inject constructor(
        @ApplicationContext
        private val applicationContext: Context,
        private val commonSettings: MPCommonSettings,
        private val periodicityConverter: PeriodicityConverter
) : IConverter<MPPlanItem, Plan> {
    override suspend fun convert(obj: MPPlanItem): Plan {
        // A null periodicity yields the one-time default instead of null, so the Plan is always
        // given a periodicity.
        val periodicity = obj.periodicity?.let {
            periodicityConverter.convert(it)
        } ?: PeriodicityConverter.default()

        // The amount keeps the item's own currency key, decimal places and rate. The begin date
        // must convert to a non-null time, or the !! throws here. The end date may remain null.
        return Plan(
            obj.primaryKey,
            obj.periodicity.descriptionShort(applicationContext),
            Amount(
                obj.sum,
                obj.currencyKey,
                decimalPlaces = obj.currency.decimalPlaces,
                currencyRate = obj.currency.rate,
                showDecimalPart = commonSettings.alwaysDisplayDecimalPartForBudget(),
            ),
            obj.currencyKey,
            periodicity,
            MPDateUtils.toLocalTime(obj.beginDate)!!,
            MPDateUtils.toLocalTime(obj.endDate),
            obj.periodDescription(applicationContext),
        )
    }
}

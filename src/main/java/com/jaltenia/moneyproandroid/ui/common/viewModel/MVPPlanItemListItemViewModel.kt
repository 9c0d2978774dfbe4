/*
 * Fills the texts of a plan item row from an MPPlanItem, using the injected formatter and the
 * application context.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MVPPlanItemListItemViewModel @Inject constructor(
    private val formatter: MPNumberFormatter,
    @ApplicationContext private val applicationContext: Context
) : MVPSimpleSwipeViewModel() {

    var amountText: String = ""
    var dateRangeText: String = ""

    /**
     * Overwrites all three texts on each call, so a reused instance can be reconfigured; the sum
     * is formatted with its own currency's symbol and decimal places.
     */
    fun configureByPlanItem(planItem: MPPlanItem) {
        title = planItem.periodicity.descriptionShort(applicationContext)
        amountText = formatter.formatAmount(
            planItem.sum,
            planItem.currency.symbol,
            planItem.currency.decimalPlaces
        )
        dateRangeText = planItem.periodDescription(applicationContext)
    }
}

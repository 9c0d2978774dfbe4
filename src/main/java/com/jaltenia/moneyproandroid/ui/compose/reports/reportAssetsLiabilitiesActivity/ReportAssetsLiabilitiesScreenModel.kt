/*
 * Holds the screen state for the assets and liabilities report: an optional title and whether the
 * chart is drawn as a pie. The state is exposed to the UI as a read-only StateFlow. Switching the
 * chart form is gated by the premium lock: when locked, the feature-unavailable prompt is shown,
 * and the switch happens only if its callback then finds the app unlocked. Each segment change
 * rewrites the title.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity

import android.content.Context

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.logic.ILockManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ReportAssetsLiabilitiesScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val lockManager: ILockManager,
): BaseScreenModel(applicationContext = applicationContext, logger = logger) {
    data class UIState(
        val title: String? = null,
        val isPieChart: Boolean = false,
    )

    private val _state = MutableStateFlow(UIState())
    val state: StateFlow<UIState> = _state.asStateFlow()

    fun onChangeChartClick() {
        /**
         * A null result from isPremiumUnlocked is treated as locked.
         */
        val isUnlocked = lockManager.isPremiumUnlocked() ?: false
        if (!isUnlocked) {
            showFeatureUnavailable(
                subscriptionType = MPBillingManager.SubscriptionType.PLUS,
                feature = MPBillingManager.Companion.Feature.Reports
            ) {
                // The prompt can close without an unlock, so the callback checks the lock again
                // and flips the chart only when the result is strictly true.
                if (lockManager.isPremiumUnlocked() == true) {
                    _state.update { prev-> prev.copy(isPieChart = !prev.isPieChart) }
                }
            }
            // This return ends the locked path, so the toggle in the else branch never runs on it.
            return
        } else {
            _state.update { prev-> prev.copy(isPieChart = !prev.isPieChart) }
        }
    }

    fun onSegmentChanged(segment: FactChartModel.Segment?) {
        // A null segment sets the title to the R.string.ReportTypeBalanceName resource instead of
        // clearing it.
        val title = segment?.title ?: applicationContext.getString(R.string.ReportTypeBalanceName)

        _state.update {
            it.copy(
                title = title,
            )
        }
    }
}

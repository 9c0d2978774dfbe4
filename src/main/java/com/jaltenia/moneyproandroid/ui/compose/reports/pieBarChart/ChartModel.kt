/*
 * Drives drill-down navigation through a hierarchical report. Selecting a segment with children
 * descends into it and appends its primary key to the path, while selecting a leaf emits an effect
 * to open transactions. goBack pops the path and looks the root item up again from the report.
 * Both redraw through configure when a report is loaded, otherwise through loadData.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

abstract class ChartModel<T: IReport>: ViewModel() {

    protected val data = ReportData<T>()

    private val _activityStartEvents = MutableSharedFlow<UIEffect>()
    val activityStartEvents = _activityStartEvents.asSharedFlow()

    abstract val state: StateFlow<UIState>

    interface UIEffect {
        data class ToTransactionActivity(val primaryKey: String, val reportPath: List<String>): UIEffect
    }

    /**
     * An index outside data.reportItems returns without doing anything.
     */
    fun segmentSelected(index: Int) {
        val reportItem = data.reportItems.getOrNull(index) ?: return
        if (reportItem.items.isEmpty()) {
            // emit can suspend, so it runs in viewModelScope; the path sent does not include the
            // leaf's own key.
            viewModelScope.launch {
                _activityStartEvents.emit(UIEffect.ToTransactionActivity(reportItem.primaryKey, data.path))
            }
            return
        }
        data.rootReportItem = data.reportItems[index]
        data.path.add(data.rootReportItem!!.primaryKey)
        if (data.report != null) {
            configure(data.report!!)
            return
        }
        loadData()
    }

    fun goBack() {
        if (data.path.isEmpty()) return
        data.path.pop()
        // Popping the last key leaves an empty path, so getItemAtPath returns null and the chart
        // goes back to the top level.
        data.rootReportItem = data.report?.getItemAtPath(data.path)
        if (data.report != null) {
            configure(data.report!!)
            return
        }
        loadData()
    }

    abstract fun loadData()
    abstract fun configure(report: T)
}

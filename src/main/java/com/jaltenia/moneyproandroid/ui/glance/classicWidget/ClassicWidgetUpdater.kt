/*
 * Keeps the classic home-screen widgets in step with app data by listening to event bus channels
 * in an application-wide coroutine scope, starting when the object is built. One listener redraws
 * every widget on theme, plan item, transaction, category or active-account events. A second
 * listener, for plan items and transactions only, recomputes category budget progress, stores it
 * per widget in ClassicWidgetSettings and then redraws. Both listeners debounce bursts by 300 ms
 * and cancel an unfinished run when a newer event arrives.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import android.content.Context

import androidx.glance.appwidget.GlanceAppWidgetManager

import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase
import com.jaltenia.moneyproandroid.hilt.modules.ApplicationScope
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Hilt creates one instance per component, so the collectors launched in init are not duplicated
 * by further injections.
 */
@Singleton
class ClassicWidgetUpdater
@Inject
constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val budgetProvider: IBudgetProvider,
    private val categoriesForWidgetUseCase: GetCategoriesForWidgetUseCase,
    eventProvider: IEventProvider,
    private val widgetSettings: ClassicWidgetSettings,
    @ApplicationScope scope: CoroutineScope
) {
    init {
        scope.launch {
            // From the accounts channel only SetActiveEvent passes the filter, so other account
            // events never cause a redraw.
            merge(
                eventProvider.subscribe(MPEventBus.Channel.ThemeChannel),
                eventProvider.subscribe(MPEventBus.Channel.PlanItemsChannel),
                eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel),
                eventProvider.subscribe(MPEventBus.Channel.CategoriesChannel),
                eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel).filterIsInstance<MPAccountManager.Event.SetActiveEvent>()
            )
                .debounce(300.milliseconds)
                .collectLatest {
                    println("WidgetDebugClassic: ClassicWidgetUpdater updateAll")
                    widgetSettings.forceRefreshAllWidgets()
                }
        }

        // Plan item and transaction events feed both listeners, so one such change redraws all
        // widgets and also stores budgets and redraws a second time.
        scope.launch {
            merge(
                eventProvider.subscribe(MPEventBus.Channel.PlanItemsChannel),
                eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel)
            )
                .debounce(300.milliseconds)
                .collectLatest {
                    println("WidgetDebugClassic: ClassicWidgetUpdater updateBudget")
                    updateBudgetInfo()
                }
        }
    }

    private suspend fun widgetIds(): List<Int> {
        val manager = GlanceAppWidgetManager(applicationContext)
        // Glance ids are turned into platform app widget ids, which are the keys later passed to
        // setCategoryBudget.
        return manager.getGlanceIds(ClassicGlanceWidget::class.java).map { id -> manager.getAppWidgetId(id) }
    }

    private suspend fun updateBudgetInfo()
    {
        try {
            val widgetIds = widgetIds()

            val categories = categoriesForWidgetUseCase.invoke(18)
            // Duplicate primary keys are dropped before the budget query, and with no categories
            // nothing is stored or redrawn.
            val ids = categories.map { it.primaryKey }.distinct()
            if (ids.isEmpty()) return

            val budgets = budgetProvider.progressForCategories(ids)

            println("WidgetDebug: ClassicWidgetUpdater updateBudget, budgets=${budgets.size}")


            for (category in categories) {
                // A category missing from the budget map is skipped, so no value is written for it
                // on any widget.
                val budget = budgets[category.primaryKey] ?: continue
                for (widgetId in widgetIds) {
                    println("WidgetDebug: ClassicWidgetUpdater setBudgetProgress ${budget.percent} for widget=$widgetId")
                    widgetSettings.setCategoryBudget(widgetId, category.primaryKey, budget.percent)
                }
            }

            widgetSettings.forceRefreshAllWidgets()
        }
        catch (e: Exception)
        {
            // Failures are logged here rather than thrown, so the collecting coroutine keeps
            // listening for later events.
            logger.exception("ClassicWidgetUpdater", e)
        }
    }

}

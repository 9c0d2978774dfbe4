/*
 * Keeps icon home-screen widgets in step with app events for as long as the application scope
 * lives. Events from the bus and system time broadcasts are merged into a few coroutines launched
 * at construction. Theme, active-account and date, time or timezone changes force a full widget
 * refresh. Plan-item, transaction and widget events recompute budget progress for each widget's
 * category. Balance and category deletions clear matching keys in the widget settings. Widget ids
 * are read fresh from Glance on every pass, and all per-widget state lives in widgetSettings.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.glance.appwidget.GlanceAppWidgetManager
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceLogicKotlin
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.hilt.modules.ApplicationScope
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

@Singleton
class IconWidgetUpdater @Inject constructor(
    eventProvider: IEventProvider,
    @ApplicationScope scope: CoroutineScope,
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val budgetProvider: IBudgetProvider,
    private val widgetSettings: IconWidgetSettings
) {

    /**
     * Every subscription starts in the constructor, so nothing has to be called after injection.
     * Being a singleton, the collectors are set up once.
     */
    init {
        println("WidgetDebugIcon: IconWidgetUpdater init")

        scope.launch {
            // The three sources share one debounce, so a burst whose gaps stay under 300 ms gives
            // a single refresh. collectLatest cancels a refresh that is still running when the
            // next one is due.
            merge(
                eventProvider.subscribe(MPEventBus.Channel.ThemeChannel),
                eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
                    .filterIsInstance<MPAccountManager.Event.SetActiveEvent>(),
                systemTimeChangeFlow(applicationContext)
            )
                .debounce(300.milliseconds)
                .collectLatest {
                    println("WidgetDebugIcon: IconWidgetUpdater updateAll")
                    widgetSettings.forceRefreshAllWidgets()
            }
        }

        scope.launch {
            // The same 300 ms debounce applies here. Ten transaction events 50 ms apart lead to
            // one budget recomputation, about 300 ms after the last one.
            merge(
                eventProvider.subscribe(MPEventBus.Channel.PlanItemsChannel),
                eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel),
                eventProvider.subscribe(MPEventBus.Channel.WidgetChannel)
            )
                .debounce(300.milliseconds)
                .collectLatest {
                    println("WidgetDebugIcon: IconWidgetUpdater updateBudget")
                    updateBudgetInfo()
                }
        }

        // Deletes are not debounced, so each one is handled. Each handler runs to completion
        // before the next event is taken.
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel)
                .collect { event ->
                    if (event is MPBalanceLogicKotlin.Event.Delete) {
                        println("WidgetDebugIcon: IconWidgetUpdater handleBalanceDelete")
                        handleBalanceDelete(event.balanceId)
                    }
                }
        }

        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.CategoriesChannel)
                .collect { event ->
                    if (event is MPCategory.Event.Delete) {
                        println("WidgetDebugIcon: IconWidgetUpdater handleCategoryDelete")
                        handleCategoryDelete(event.categoryId)
                    }
                }
        }

        // This first pass fills in progress at startup, before any event has arrived.
        scope.launch {
            updateBudgetInfo()
        }
    }

    /**
     * Pairs each widget with its stored category, skipping widgets that have none. It asks the
     * provider once for the distinct names, then writes each widget's percent. Example: widgets 1
     * and 2 on Food and widget 3 with no category give the list [Food]. That is one query, and
     * widgets 1 and 2 get the same percent. A widget whose category is missing from the result
     * keeps its old value.
     */
    private suspend fun updateBudgetInfo() {
        try {
            val widgetIds = widgetIds()

            val widgetIdToCategories = mutableListOf<Pair<Int, String>>()
            for (widgetId in widgetIds) {
                val category = widgetSettings.getCategoryExternally(widgetId) ?: continue
                widgetIdToCategories.add(Pair(widgetId, category))
            }
            // Distinct category names
            val categories = widgetIdToCategories.map { it.second }.distinct()
            // No widget has a category, so there is nothing to ask the provider.
            if (categories.isEmpty()) {
                return
            }

            val budgets = budgetProvider.progressForCategories(categories)
            println("WidgetDebug: IconWidgetUpdater updateBudget, budgets=${budgets.size}")

            for ((widgetId, category) in widgetIdToCategories) {
                val budget = budgets[category] ?: continue
                println("WidgetDebug: IconWidgetUpdater setBudgetProgress ${budget.percent} for widget=$widgetId")
                widgetSettings.setBudgetProgress(widgetId, budget.percent)
            }
        } catch (e: Exception) {
            // The exception is caught here so it does not escape into the collecting coroutine.
            // That coroutine would otherwise end, and later events would be ignored.
            logger.exception("IconWidgetUpdater", e)
        }
    }

    /**
     * Only widgets whose stored category equals the deleted key exactly lose their category. Every
     * other widget is left untouched.
     */
    private suspend fun handleCategoryDelete(deletedCategoryPrimaryKey: String) {
        try {
            for (widgetId in widgetIds()) {
                val category = widgetSettings.getCategoryExternally(widgetId) ?: continue
                if (category != deletedCategoryPrimaryKey) { continue }
                println("WidgetDebug: removeCategoryPrimaryKey($category) for widget=$widgetId")
                widgetSettings.removeCategoryPrimaryKey(widgetId)
            }
        } catch (e: Exception) {
            logger.exception("IconWidgetUpdater", e)
        }
    }

    /**
     * This mirrors the category case, matching on each widget's stored balance key instead.
     */
    private suspend fun handleBalanceDelete(deletedBalancePrimaryKey: String) {
        try {
            for (widgetId in widgetIds()) {
                val balance = widgetSettings.getBalanceExternally(widgetId) ?: continue
                if (balance != deletedBalancePrimaryKey) { continue }
                println("WidgetDebug: removeBalancePrimaryKey($balance) for widget=$widgetId")
                widgetSettings.removeBalancePrimaryKey(widgetId)
            }
        } catch (e: Exception) {
            logger.exception("IconWidgetUpdater", e)
        }
    }

    /**
     * Settings calls take platform app-widget ids, so each Glance id is mapped to one. The result
     * is an empty list when no icon widget is placed.
     */
    private suspend fun widgetIds(): List<Int> {
        val manager = GlanceAppWidgetManager(applicationContext)
        val ids = manager.getGlanceIds(IconGlanceWidget::class.java)
        return ids.map { manager.getAppWidgetId(it) }
    }

    /**
     * Each date, time or timezone broadcast emits one Unit. Only the signal matters, so if trySend
     * cannot add to the buffer, the lost value does no harm. The receiver is registered when
     * collection starts.
     */
    private fun systemTimeChangeFlow(context: Context): Flow<Unit> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                trySend(Unit)
            }
        }
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_DATE_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_TIME_CHANGED)
        }

        // ContextCompat needs an explicit exported flag when registering a receiver.
        ContextCompat.registerReceiver(
            context,
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )

        // The receiver is unregistered when collection is cancelled, so it does not outlive the
        // flow.
        awaitClose {
            context.unregisterReceiver(receiver)
        }
    }
}

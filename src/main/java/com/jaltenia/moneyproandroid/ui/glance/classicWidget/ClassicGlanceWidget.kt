/*
 * Renders a home-screen widget that shows a grid of categories with budget-progress icons and a
 * list of transactions. Dependencies come from the Hilt singleton graph through an entry point.
 * Each composition reads the widget's Glance preferences state and its exact size. When the stored
 * last-update time or the size changes, a coroutine loads transactions and up to 30 categories and
 * asks calculateWidgetLayout how many of each fit. It then builds bitmaps and UI models for that
 * many and replaces the Loading state with Configured, which ClassicWidget draws.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import android.content.Context

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.LocalSize
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import com.jaltenia.moneyproandroid.ui.compose.converters.TransactionConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.glance.WidgetBitmapCreator
import com.jaltenia.moneyproandroid.ui.utils.format

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class ClassicGlanceWidget : GlanceAppWidget() {

    /**
     * Lets provideGlance fetch singleton bindings from the application's Hilt component, since the
     * widget instance is not created by Hilt.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ClassicalWidgetEntryPoint {

        fun accountManager(): MPAccountManager
        fun commonSettings(): MPCommonSettings
        fun widgetBitmapCreator(): WidgetBitmapCreator
        fun transactionConverter(): TransactionConverter
        fun categoriesForWidgetUseCase(): GetCategoriesForWidgetUseCase
        fun todayTransactionsProvider(): TodayTransactionsProvider
        fun categoryInteractor(): CategoryInteractor
        fun classicalWidgetSettings(): ClassicWidgetSettings
    }

    /**
     * With Exact mode, LocalSize reports the widget's real current dimensions, so the layout below
     * is computed for the actual space.
     */
    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        println("WidgetDebugClassic provideGlance: $id")

        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            ClassicalWidgetEntryPoint::class.java,
        )

        // Converts the Glance id into the platform integer widget id, which both widget states
        // carry.
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val classicalWidgetSettings = entryPoint.classicalWidgetSettings()
        val widgetBitmapCreator = entryPoint.widgetBitmapCreator()
        val transactionConverter = entryPoint.transactionConverter()
        val categoryUseCase = entryPoint.categoriesForWidgetUseCase()
        val transactionsProvider = entryPoint.todayTransactionsProvider()

        provideContent {
            val size = LocalSize.current
            val preferences = currentState<Preferences>()
            // This timestamp lives in the widget's preferences state, so writing a new value there
            // recomposes the widget and restarts the loading effect below.
            val lastUpdate = classicalWidgetSettings.lastUpdateTime(preferences)

            // remember keeps the state across recompositions; the widget shows Loading until the
            // effect has finished at least once.
            var data by remember {
                mutableStateOf<ClassicalWidgetState>(ClassicalWidgetState.Loading(appWidgetId))
            }

            println("WidgetDebugClassic: provideContent: $id, size=${size.toString()}")

            // Keyed on both values, so a resize or a new update time cancels any run in progress
            // and starts a fresh load.
            LaunchedEffect(lastUpdate, size) {

                val transactions = transactionsProvider.getTransactionsWidget()
                // Always requests up to 30 categories; the layout step decides how many of them
                // are actually shown.
                val categories = categoryUseCase.invoke(categoriesCount = 30)

                // Recalculate layout at current size
                val layoutInfo = calculateWidgetLayout(
                    widthDp = size.width.value.toInt(),
                    heightDp = size.height.value.toInt(),
                    availableCategoriesCount = categories.size,
                    availableTransactionsCount = transactions.size,
                )

                println("WidgetDebugClassic: provideContent, layoutInfo=$layoutInfo")

                // For example, 4 columns by 2 rows gives 8 slots; take(8) then keeps at most 8 and
                // returns fewer when fewer categories exist.
                val categoryCount = layoutInfo.categoryColumns * layoutInfo.categoryRows
                val transactionCount = layoutInfo.transactionRows

                val widgetCategories = categories
                    .take(categoryCount)
                    .map {
                        // Progress for each category's icon ring is read from the same preferences
                        // snapshot, keyed by the category's primary key.
                        val percentage = classicalWidgetSettings.categoryBudgetPercent(
                            preferences,
                            it.primaryKey,
                        )
                        // The returned pair is destructured in order: the first bitmap is the
                        // circular icon and the second is the background.
                        val (circularBitmap, bitmap) = widgetBitmapCreator.generateBitmapsForIconWidget(
                            imageName = it.imageName,
                            isCustom = it.isCustomImage,
                            progress = percentage,
                            isExpense = it.flowType == 2,
                        )
                        CategoryUiModel(
                            id = it.primaryKey,
                            name = it.name,
                            isCustomImage = it.isCustomImage,
                            backgroundBitmap = bitmap,
                            iconBitmap = circularBitmap,
                        )
                    }

                val widgetTransactions = transactions
                    .take(transactionCount)
                    .map {
                        // The converter works on MPTransactionBase, so each provider item is cast
                        // to it; an item of another type would throw here.
                        val item = transactionConverter.convert(it as MPTransactionBase)
                        TransactionUiModel(
                            key = item.keyId,
                            title = item.name,
                            dateText = item.date.format(),
                            ownerName = item.ownerName,
                            hasAttachments = item.hasAttachments,
                            isOverdue = item.state is TransactionState.Overdue,
                            isIncome = item.type.isIncome(),
                            amountString = item.amount.formattedOriginal(true),
                            iconBitmap = widgetBitmapCreator.generateTransactionIcon(item.icon),
                        )
                    }

                println("WidgetDebugClassic: provideContent: $id, transactions=${widgetTransactions.size}, categories=${widgetCategories.size}")

                // Assigning the state recomposes the content, so ClassicWidget redraws with the
                // loaded categories and transactions.
                data = ClassicalWidgetState.Configured(
                    widgetId = appWidgetId,
                    layoutInfo = layoutInfo,
                    categories = widgetCategories,
                    transactions = widgetTransactions,
                )
            }

            // Draws whichever state is current: Loading on the first frame, then Configured after
            // each completed load.
            ClassicWidget(
                state = data,
            )
        }
    }
}

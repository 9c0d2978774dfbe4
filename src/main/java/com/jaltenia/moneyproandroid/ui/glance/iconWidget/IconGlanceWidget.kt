/*
 * Shows a home-screen icon widget built from a saved category, balance and budget percentage.
 * provideGlance gets singletons through a Hilt entry point and migrates this widget's settings by
 * its app widget id before it provides any content. The content reads the widget's Preferences
 * state, and a LaunchedEffect keyed on those values and the widget size loads the data, builds
 * bitmaps and publishes an IconWidgetState. IconWidget then draws that state.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget

import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.LocalSize
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.ui.glance.WidgetBitmapCreator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class IconGlanceWidget : GlanceAppWidget() {
    /**
     * Gives the widget its singleton-scoped dependencies through EntryPointAccessors rather than
     * constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface IconWidgetEntryPoint {
        fun categoryInteractor(): CategoryInteractor
        fun balanceLogic(): MPBalanceLogic
        fun widgetBitmapCreator(): WidgetBitmapCreator
        fun accountManager(): MPAccountManager
        fun iconWidgetSettingsHandler(): IconWidgetSettings
    }

    /**
     * With Exact mode, LocalSize reports the widget's actual size, and size is an effect key, so
     * each resize reloads data and regenerates bitmaps.
     */
    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        System.out.println("WidgetDebugIcon provideGlance: $id")
        val entryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            IconWidgetEntryPoint::class.java
        )

        // This integer id is the one passed to the settings handler and stored in every
        // IconWidgetState.
        val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val handler = entryPoint.iconWidgetSettingsHandler()
        handler.migrateIfNeeded(widgetId)

        provideContent {
            System.out.println("WidgetDebugIcon: provideContent: $id")
            val size = LocalSize.current
            val prefs = currentState<Preferences>()
            val categoryId = handler.categoryPrimaryKey(prefs)
            val balanceId = handler.balancePrimaryKey(prefs)
            val accountId = handler.accountPrimaryKey(prefs)
            val budgetPercentage = handler.budgetPercent(prefs)
            // Used as an effect key so that a newer update time re-runs the loading effect.
            val lastUpdateTime = handler.lastUpdateTime(prefs)

            // The state starts as Loading, so the widget has something to draw before the effect
            // completes, and remember keeps it across recompositions.
            val screenModel = remember {
                mutableStateOf<IconWidgetState>(value = IconWidgetState.Loading(widgetId))
            }

            // When any key changes, the running effect is cancelled and started again with the new
            // values.
            LaunchedEffect(categoryId, balanceId, accountId, size, budgetPercentage, lastUpdateTime) {
                val currentAccountId = entryPoint.accountManager().current.primaryKey
                // If the account saved for this widget is not the current account, the widget
                // stays in Loading instead of showing data from another account.
                if (currentAccountId != accountId) {
                    screenModel.value = IconWidgetState.Loading(widgetId)
                    return@LaunchedEffect
                }

                val category = if (categoryId != null) {
                    entryPoint.categoryInteractor().safeFetchCategory(categoryId)
                } else {
                    null
                }
                val balance = if (balanceId != null) {
                    entryPoint.balanceLogic().safeFetchBalance(balanceId)
                } else {
                    null
                }

                // A missing id and a failed fetch are treated the same way: both show
                // NotConfigured with the default bitmaps.
                if (category == null || balance == null) {
                    val (noConfigIconBitmap, noConfigBackground) = entryPoint.widgetBitmapCreator().generateDefaultBitmaps()
                    screenModel.value = IconWidgetState.NotConfigured(
                        widgetId,
                        noConfigBackground,
                        noConfigIconBitmap
                    )
                } else {
                    // The last argument is true only when the category's flowType equals 2.
                    val (icon, background) = entryPoint.widgetBitmapCreator().generateBitmapsForIconWidget(
                        category.imageName,
                        category.isCustomImage,
                        budgetPercentage,
                        category.flowType == 2
                    )
                    screenModel.value = IconWidgetState.Configured(
                        widgetId,
                        category.name,
                        category.isCustomImage,
                        background,
                        icon
                    )
                }
            }

            // Reading screenModel.value here means every assignment made in the effect recomposes
            // the widget.
            IconWidget(screenModel.value)
        }
    }
}

/*
 * Keeps each icon widget's settings (category, balance and account keys, budget progress and last
 * refresh time) in Glance per-widget preferences state. Every write goes through
 * updateWidgetState, which maps the platform widget ID to a GlanceId, applies the edit and then
 * redraws that widget through a new IconGlanceWidget. Reads either take a Preferences snapshot the
 * widget already holds or load one by widget ID. Older values kept in SharedPreferences are copied
 * into Glance state by migrateIfNeeded. Until that runs for a widget, reads of its state do not
 * see those older values.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IconWidgetSettings @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger
) {

    companion object {
        const val TAG = "IconWidgetSettings"

        /**
         * In the SharedPreferences file, the first three names are used as prefixes joined with
         * the widget ID, so CATEGORY_KEY for widget 42 becomes "IWSettingsHandler.CategoryPK42".
         */
        const val PREFS_NAME = "com.jaltenia.moneypro.datamanager.widgets.IconWidget"
        const val CATEGORY_KEY = "IWSettingsHandler.CategoryPK"
        const val BALANCE_KEY = "IWSettingsHandler.BalancePK"
        const val ACCOUNT_KEY = "IWSettingsHandler.AccountPK"
        const val BUDGET_KEY = "IconWidgetSettings.Budget"
        const val LAST_UPDATED_KEY = "IconWidgetSettings.LastUpdated"

        // Keys
        private val GLANCE_CATEGORY_KEY = stringPreferencesKey(CATEGORY_KEY)
        /**
         * Glance state is already kept per widget, so these keys carry no widget ID suffix.
         */
        private val GLANCE_BALANCE_KEY = stringPreferencesKey(BALANCE_KEY)
        private val GLANCE_ACCOUNT_KEY = stringPreferencesKey(ACCOUNT_KEY)
        /**
         * Budget progress is stored as a Float, and the last update time as a Long holding epoch
         * milliseconds.
         */
        private val GLANCE_BUDGET_KEY = floatPreferencesKey(BUDGET_KEY)
        private val GLANCE_LAST_UPDATED_KEY = longPreferencesKey(LAST_UPDATED_KEY)
    }

    /**
     * Created lazily, so the SharedPreferences file is only opened when migrateIfNeeded first
     * runs.
     */
    private val legacyPreferences by lazy {
        applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    // Stamps every icon widget with the current time and redraws it
    suspend fun forceRefreshAllWidgets() {
        try {
            val manager = GlanceAppWidgetManager(applicationContext)
            // An empty list, meaning no icon widgets are placed, makes this method do nothing.
            val glanceIds = manager.getGlanceIds(IconGlanceWidget::class.java)
            glanceIds.forEach { glanceId ->
                updateAppWidgetState(applicationContext, glanceId) { prefs ->
                    prefs[GLANCE_LAST_UPDATED_KEY] = System.currentTimeMillis()
                }
                IconGlanceWidget().update(applicationContext, glanceId)
            }
        } catch (e : Exception) {
            // Any exception ends the loop, so widgets after the one that threw are neither stamped
            // nor redrawn.
            logger.exception(TAG, e)
        }
    }

    suspend fun migrateIfNeeded(widgetID: Int) {
        val categoryKey = "$CATEGORY_KEY$widgetID"
        val balanceKey = "$BALANCE_KEY$widgetID"
        val accountKey = "$ACCOUNT_KEY$widgetID"

        val legacyCategory = legacyPreferences.getString(categoryKey, null)
        val legacyBalance = legacyPreferences.getString(balanceKey, null)
        val legacyAccount = legacyPreferences.getString(accountKey, null)

        // Runs only when at least one of the three older values exists; otherwise nothing is read
        // from or written to Glance state.
        if (legacyCategory != null || legacyBalance != null || legacyAccount != null) {
            logger.d(TAG, "Migrating legacy SharedPreferences for widget: $widgetID to Glance State")
            updateWidgetState(widgetID) { prefs ->
                if (legacyCategory != null) prefs[GLANCE_CATEGORY_KEY] = legacyCategory
                if (legacyBalance != null) prefs[GLANCE_BALANCE_KEY] = legacyBalance
                if (legacyAccount != null) prefs[GLANCE_ACCOUNT_KEY] = legacyAccount
            }
            // Wipe the legacy data to prevent re-running
            legacyPreferences.edit()
                .remove(categoryKey)
                .remove(balanceKey)
                .remove(accountKey)
                .apply()
        }
    }

    suspend fun setCategoryPrimaryKey(widgetID: Int, primaryKey: String) {
        updateWidgetState(widgetID) { it[GLANCE_CATEGORY_KEY] = primaryKey }
    }

    suspend fun setBalancePrimaryKey(widgetID: Int, primaryKey: String) {
        updateWidgetState(widgetID) { it[GLANCE_BALANCE_KEY] = primaryKey }
    }

    suspend fun setAccountPrimaryKey(widgetID: Int, primaryKey: String) {
        updateWidgetState(widgetID) { it[GLANCE_ACCOUNT_KEY] = primaryKey }
    }

    suspend fun setBudgetProgress(widgetID: Int, progress: Float) {
        updateWidgetState(widgetID) { it[GLANCE_BUDGET_KEY] = progress }
    }

    private suspend fun updateWidgetState(widgetID: Int, updateBlock: (MutablePreferences) -> Unit) {
        try {
            val manager = GlanceAppWidgetManager(applicationContext)
            // getGlanceIdBy throws IllegalArgumentException for a widget ID it cannot find; the
            // catch below logs it.
            val glanceId = manager.getGlanceIdBy(widgetID)

            updateAppWidgetState(applicationContext, glanceId) { prefs ->
                updateBlock(prefs)
            }

            // Force a redraw from the coroutine
            IconGlanceWidget().update(applicationContext, glanceId)
        } catch (e : Exception) {
            // Failures are logged and swallowed, so callers of the setters and removers cannot
            // tell whether the write or redraw happened.
            logger.exception(TAG, e)
        }
    }


    /**
     * These read a snapshot the caller already holds; each returns null when its key was never set
     * or has been removed.
     */
    fun categoryPrimaryKey(prefs: Preferences): String? = prefs[GLANCE_CATEGORY_KEY]
    fun balancePrimaryKey(prefs: Preferences): String? = prefs[GLANCE_BALANCE_KEY]
    fun accountPrimaryKey(prefs: Preferences): String? = prefs[GLANCE_ACCOUNT_KEY]
    fun budgetPercent(prefs: Preferences): Float? = prefs[GLANCE_BUDGET_KEY]
    fun lastUpdateTime(prefs: Preferences): Long? = prefs[GLANCE_LAST_UPDATED_KEY]

    /**
     * Returns null both for an unknown widget ID and for a widget with no category stored.
     */
    suspend fun getCategoryExternally(appWidgetId: Int): String? =
        getPrefsByWidgetId(appWidgetId)?.let { categoryPrimaryKey(it) }

    suspend fun getBalanceExternally(appWidgetId: Int): String? =
        getPrefsByWidgetId(appWidgetId)?.let { balancePrimaryKey(it) }


    /**
     * Only IllegalArgumentException is caught here, so other exceptions reach the caller, unlike
     * in updateWidgetState.
     */
    private suspend fun getPrefsByWidgetId(appWidgetId: Int): Preferences? {
        return try {
            val manager = GlanceAppWidgetManager(applicationContext)
            val glanceId = manager.getGlanceIdBy(appWidgetId)
            getAppWidgetState(applicationContext, PreferencesGlanceStateDefinition, glanceId)
        } catch (e : IllegalArgumentException) {
            logger.exception(TAG, e)
            null
        }
    }

    /**
     * Removing a key that is not present leaves the state unchanged, but the widget is still
     * redrawn.
     */
    suspend fun removeCategoryPrimaryKey(widgetID: Int) {
        updateWidgetState(widgetID) { it.remove(GLANCE_CATEGORY_KEY) }
    }

    suspend fun removeBalancePrimaryKey(widgetID: Int) {
        updateWidgetState(widgetID) { it.remove(GLANCE_BALANCE_KEY) }
    }
}

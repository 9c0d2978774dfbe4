package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Class to store and retrieve settings for Classic Widget.
 *
 * Uses the Glance widget state to persist settings like category budget percentages
 * used in the Classic Widget UI.
 */
@Singleton
class ClassicWidgetSettings @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger
) {

    /**
     * Keys to store and retrieve settings in the widget state.
     */
    companion object {
        /**
         * TAG is also the prefix of every stored key, so renaming it orphans values already saved
         * in widget state.
         */
        const val TAG = "ClassicalWidgetSettings"
        const val LAST_UPDATED_KEY = "$TAG.LastUpdated"
        /**
         * One float per category, e.g. category "42" is stored under
         * "ClassicalWidgetSettings.CategoryBudget_42".
         */
        const val BUDGET_CATEGORY_PREFIX = "$TAG.CategoryBudget_"

        val GLANCE_LAST_UPDATED_KEY = longPreferencesKey(LAST_UPDATED_KEY)

        /**
         * [BUDGET_CATEGORY_PREFIX] <category_id> -> Float
         */
        private fun glanceCategoryBudgetKey(categoryID: String): Preferences.Key<Float> =
            floatPreferencesKey("$BUDGET_CATEGORY_PREFIX$categoryID")
    }

    /**
     * Trigger UI update of all widgets by updating their state.
     */
    suspend fun forceRefreshAllWidgets() {
        // Failures are logged and swallowed, so callers get no signal that a refresh did not
        // happen.
        try {
            val glance = GlanceAppWidgetManager(applicationContext)
            // Covers only placed ClassicGlanceWidget instances; with none placed the loop does
            // nothing.
            glance.getGlanceIds(ClassicGlanceWidget::class.java).forEach { id ->
                updateAppWidgetState(applicationContext, id) { prefs ->
                    // force Glance to see change
                    prefs[GLANCE_LAST_UPDATED_KEY] = System.currentTimeMillis()
                }
                // Runs after the state write so the recomposition reads the new timestamp.
                ClassicGlanceWidget().update(applicationContext, id) // re-compose now
            }
        } catch (e: Exception) {
            logger.exception(TAG, e)
        }
    }

    /**
     * Set budget percentage for a particular category.
     * @param categoryID ID of the category.
     * @param progress Budget progress of the category.
     */
    suspend fun setCategoryBudget(widgetID: Int, categoryID: String, progress: Float) {
        updateWidgetState(widgetID) { prefs ->
            prefs[glanceCategoryBudgetKey(categoryID)] = progress
        }
    }

    /**
     * Trigger widget UI update by updating its state.
     * @param updateBlock Lambda describing how to update the given preferences.
     */
    private suspend fun updateWidgetState(widgetID: Int, updateBlock: (MutablePreferences) -> Unit) {
        try {
            val glance = GlanceAppWidgetManager(applicationContext)
            // If widgetID does not resolve to a Glance id, the exception is caught below and
            // nothing is written.
            val id = glance.getGlanceIdBy(widgetID)

            updateAppWidgetState(applicationContext, id) { prefs ->
                updateBlock(prefs)
            }

            // Force the widget to fully recompose right away
            ClassicGlanceWidget().update(applicationContext, id)
        } catch (e: Exception) {
            logger.exception(TAG, e)
        }
    }

    // -----------------------------
    // Retrieve functions
    // -----------------------------

    fun lastUpdateTime(prefs: Preferences): Long? {
        // Null until a refresh has written the timestamp.
        return prefs[GLANCE_LAST_UPDATED_KEY]
    }

    fun categoryBudgetPercent(prefs: Preferences, categoryID: String): Float? {
        // Null when no value was ever set for this category in this widget's state.
        val categoryBudgetPercent = prefs[glanceCategoryBudgetKey(categoryID)]
        return categoryBudgetPercent
    }
}

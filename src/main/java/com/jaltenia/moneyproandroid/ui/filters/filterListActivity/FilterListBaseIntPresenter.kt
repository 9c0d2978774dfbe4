/*
 * Shows a single-choice list of three integer-valued filter options and keeps the choice in the
 * filter manager under this presenter's filter type. loadFilters builds one row per configured
 * pair, and loadSettings then checks the row whose number matches the stored value, so rows must
 * exist before settings are loaded. A row click makes that row the only checked one, refreshes the
 * view, saves its number and closes the screen.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel

open class FilterListBaseIntPresenter(
        source: IMVPDataSource,
        activityContext: Context,
        logger: ILogger,
        themeManager: MPThemeManager,
        iconManager: MPIconManager,
        settings: MPAccountSettings,
        filterManager: MPFilterManager) : FilterListBasePresenter(source, activityContext, logger, themeManager, iconManager, settings, filterManager) {

    /**
     * The Int in each pair is the value saved for the filter: 0 for the category label, 1 for
     * payee, 2 for class.
     */
    override fun configureObjects(): List<*> {
        return arrayListOf(
                Pair(activityContext.getString(R.string.CategoryTypeName), 0),
                Pair(activityContext.getString(R.string.PayeeTitle), 1),
                Pair(activityContext.getString(R.string.ClassTypeName), 2))
        }

    override fun loadFilters() {
        viewModels.clear()
        viewModels.addAll(modelsAsObjects(configureObjects()))
    }

    /**
     * Entries that are not Pairs are skipped, and each pair's first item must be a String.
     */
    override fun modelsAsObjects(objects: List<*>): List<MVPFilterViewModel> {
        val cells = java.util.ArrayList<MVPFilterViewModel>()
        objects.forEach {
            if (it is Pair<*, *>) {
                val filterViewModel = MVPFilterViewModel(this.themeManager)
                filterViewModel.type = TYPE_ROW
                filterViewModel.title = it.first as String
                filterViewModel.valueForSettings = it.second
                filterViewModel.handler = object : MVPFilterViewModel.Handler {
                    override fun onClick(position: Int) {
                        viewModels.forEach {
                            if (it is MVPFilterViewModel) {
                                it.isChecked = false
                            }
                        }
                        // Every row was just unchecked, so this toggle always sets the clicked row
                        // to true and never clears it; tapping the payee row, for example, saves
                        // 1.
                        filterViewModel.isChecked = !filterViewModel.isChecked
                        updateCheckboxesAndSave(position)
                        view?.finish()
                    }
                }
                cells.add(filterViewModel)
            }

        }
        return cells
    }

    /**
     * The stored filter value is cast to Int and compared by equality, so at most one of these
     * rows ends up checked.
     */
    override fun loadSettings() {
        val filterValue = this.filterManager.getValueForFilter(this.filterType)
        val value = filterValue as Int
        viewModels.forEach {
            if (it is MVPFilterViewModel) {
                it.isChecked = it.valueForSettings?.equals(value)!!
            }
        }
    }

    /**
     * The last checked row wins, and if no row is checked, 0 is saved, the same value as the
     * category option.
     */
    override fun saveSettings() {
        var value = 0
        viewModels.forEach {
            if (it is MVPFilterViewModel && it.isChecked) {
                value = it.valueForSettings as Int
            }
        }

        this.filterManager.setValueForFilter(value, this.filterType)
    }

    override fun updateCheckboxesAndSave(position: Int) {
        // The view gets the new check states before the value is written, and the screen is closed
        // only after both steps.
        view?.updateFilters(viewModels)
        saveSettings()
    }
}

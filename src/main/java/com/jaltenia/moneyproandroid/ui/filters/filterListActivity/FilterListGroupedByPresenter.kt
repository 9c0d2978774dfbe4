/*
 * Single-choice list for grouping a report by category (0), payee (1) or class (2). loadFilters
 * builds one row per pair, and loadSettings checks the row whose value equals the stored Int. A
 * tap unchecks every row, checks the tapped one, saves its value and closes the screen, so at most
 * one row is checked when it is saved.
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
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel

class FilterListGroupedByPresenter(
    source: IMVPDataSource,
    activityContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    settings: MPAccountSettings,
    filterManager: MPFilterManager
) : FilterListBaseIntPresenter(source, activityContext, logger, themeManager, iconManager, settings, filterManager) {

    override fun configureObjects(): List<Pair<String, *>> = arrayListOf(
        Pair(activityContext.getString(R.string.CategoryTypeName), 0),
        Pair(activityContext.getString(R.string.PayeeTitle), 1),
        Pair(activityContext.getString(R.string.ClassTypeName), 2)
    )

    override fun loadFilters() {
        viewModels.clear()
        // Rows come only from configureObjects; this override adds no other cells to the list.
        viewModels.addAll(modelsAsObjects(configureObjects()))
    }

    override fun modelsAsObjects(objects: List<*>): List<MVPFilterViewModel> = mutableListOf<MVPFilterViewModel>().apply {
        objects.forEach {
            // Entries that are not pairs are skipped, so the label and value casts below only see
            // pairs.
            if (it !is Pair<*, *>)
                return@forEach
            add(MVPFilterViewModel(themeManager).apply {
                type = TYPE_ROW
                title = it.first as String
                valueForSettings = it.second
                handler = object : MVPFilterViewModel.Handler {
                    override fun onClick(position: Int) {
                        // Every row is unchecked first, so the toggle below always ends with the
                        // tapped row checked and no other row checked.
                        viewModels.forEach { cell ->
                            if (cell is MVPFilterViewModel)
                                cell.isChecked = false
                        }
                        isChecked = !isChecked
                        updateCheckboxesAndSave(position)
                        // Closes the screen only after the new value has been saved.
                        view?.finish()
                    }
                }
            })
                }
    }

    override fun loadSettings() {
        // The stored value for this filter is cast to Int, matching the Int values paired with the
        // labels.
        val selectedFilterValue = filterManager.getValueForFilter(filterType) as Int
        viewModels.forEach { cell ->
            if (cell is MVPFilterViewModel)
                cell.isChecked = cell.valueForSettings?.equals (selectedFilterValue)!!
        }
    }

    override fun saveSettings() {
        // If no row is checked, the saved value falls back to 0, which is grouping by category.
        var selectedValue = 0
        viewModels.forEach { cell ->
            if (cell is MVPFilterViewModel && cell.isChecked)
                selectedValue = cell.valueForSettings as Int
        }
        filterManager.setValueForFilter(selectedValue, filterType)
    }

    override fun updateCheckboxesAndSave(position: Int) {
        // The position is not used; the view is redrawn from all rows, and then the single checked
        // value is saved.
        view?.updateFilters(viewModels)
        saveSettings()
    }
}

/*
 * Presents transaction types as checkable filter rows and converts their checked state to and from
 * a list of Int keys stored in filterManager under filterType. configureObjects narrows the source
 * to transaction types, and modelsAsObjects turns each into a row whose tap toggles it and calls
 * updateCheckboxesAndSave. saveSettings and loadSettings translate between rows and stored keys.
 * An empty stored list stands for every type being selected, and the all cell reflects that.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel

open class FilterListTransactionTypePresenter(
    source: IMVPDataSource,
    activityContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    settings: MPAccountSettings,
    filterManager: MPFilterManager,
) : FilterListBasePresenter(
    source,
    activityContext,
    logger,
    themeManager,
    iconManager,
    settings,
    filterManager
) {

    public override fun saveSettings() {
        val values: MutableList<Int> = ArrayList()
        // Despite its name, this stays true only while every keyed row is checked, and in that
        // case an empty list is saved. For example, keys 1, 2 and 3 all checked save [], while
        // only 1 and 3 checked save [1, 3].
        var noFiltersSelected = true
        for (i in viewModels.indices) {
            val model = viewModels[i]
            // Rows without a settings value count toward neither the list nor the all-checked
            // test. Keys must parse as Int, or toInt throws.
            if (model is MVPFilterViewModel && model.valueForSettings != null) {
                if (model.isChecked) {
                    values.add(model.valueForSettings!!.toString().toInt())
                } else {
                    noFiltersSelected = false
                }
            }
        }

        if (noFiltersSelected) {
            filterManager.setValueForFilter(ArrayList<Int>(), filterType)
        } else {
            filterManager.setValueForFilter(values, filterType)
        }
    }

    public override fun loadSettings() {
        val values = filterManager.getValueForFilter(filterType) as Array<*>
        var noFiltersSelected = true
        // With an empty stored list, the rows keep their current checks and the all cell ends up
        // checked.
        if (values.isNotEmpty()) {
            noFiltersSelected = true
            for (i in viewModels.indices) {
                val model = viewModels[i]
                if (model is MVPFilterViewModel && model.valueForSettings != null) {
                    if (values.contains(model.valueForSettings.toString().toInt())) {
                        model.isChecked = true
                    } else {
                        model.isChecked = false
                        // Any unchecked row clears the all cell, so the all cell shows checked
                        // only when every keyed row matches a stored key.
                        noFiltersSelected = false
                    }
                }
            }
        }
        // A position of -1 means there is no all cell to update.
        if (allCellPosition > -1) {
            val showAllModel = viewModels[allCellPosition] as MVPFilterViewModel
            showAllModel.isChecked = noFiltersSelected
        }
        view?.updateFilters(viewModels)
    }

    override fun modelsAsObjects(objects: List<*>): List<MVPFilterViewModel> {
        val models = ArrayList<MVPFilterViewModel>()
        // Counts only converted guide objects, so each transaction type's identifier becomes its
        // row position among them.
        var index = 0
        for (item in objects) {
            if (item is MPGuideObject) {
                val model = MVPFilterViewModel(themeManager)
                model.type = TYPE_ROW
                model.title = item.getName()
                if (item is MPTransactionType) {
                    item.identifier = index
                }
                model.titleIcon = item.image(themeManager, iconManager)
                model.valueForSettings = item.primaryKey()
                model.level = FILTER_LEVEL_1
                // The row flips its own check before updateCheckboxesAndSave runs, so that method
                // sees the new state.
                model.handler = MVPFilterViewModel.Handler {
                    model.isChecked = !model.isChecked
                    updateCheckboxesAndSave(it)
                }
                models.add(model)
                index++
            }
        }
        return models
    }

    override fun configureObjects(): MutableList<*> {
        val objects = super.configureObjects()
        // Anything that is not an MPTransactionType is dropped here as well.
        val array = ArrayList<Any?>()
        for (item in objects) {
            if (item is MPTransactionType) {
                // Transaction types with keys "7" and "8" are not offered as filters
                if (item.primaryKey == "7" || item.primaryKey == "8") {
                    continue
                }
                array.add(item)
            }
        }
        return array
    }
}

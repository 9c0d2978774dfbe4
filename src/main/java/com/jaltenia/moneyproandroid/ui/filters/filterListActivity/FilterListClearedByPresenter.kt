/*
 * Offers a single-choice cleared-state filter with three rows: all, cleared and not cleared. They
 * carry the Int values 0, 1 and 2, which are stored as the filter value. loadFilters builds the
 * rows straight from configureObjects, and loadSettings checks the row whose value equals the
 * stored Int. A tap unchecks every row, checks the tapped one, redraws, saves and finishes the
 * view. saveSettings stores the value of the checked row, or 0 when none is checked.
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

class FilterListClearedByPresenter(
    source: IMVPDataSource,
    activityContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    settings: MPAccountSettings,
    filterManager: MPFilterManager
) : FilterListBaseIntPresenter(source, activityContext, logger, themeManager, iconManager, settings, filterManager) {

    override fun configureObjects(): List<*> {
        // The Int in each pair becomes the row's stored value; list order fixes the row positions.
        val items: List<Pair<String, Int>> = arrayListOf(
            Pair<String, Int>(
                activityContext.getString(R.string.FiltrTypeAllTitle),
                0
            ),
            Pair<String, Int>(
                activityContext.getString(R.string.IsClearedCellTitle),
                1
            ),
            Pair<String, Int>(
                activityContext.getString(R.string.ReportTransactionClearedOffName),
                2
            )
        )

        return items
    }

    override fun loadFilters() {
        // Clearing first keeps repeated loads from stacking duplicate rows.
        viewModels.clear()
        viewModels.addAll((modelsAsObjects(configureObjects())))
    }

    override fun modelsAsObjects(objects: List<*>): List<MVPFilterViewModel> {
        val viewModels = ArrayList<MVPFilterViewModel>()

        objects.forEach {
            if (it is Pair<*, *>) {
                val model = MVPFilterViewModel(themeManager)
                model.type = TYPE_ROW
                model.title = (it.first as String)
                model.valueForSettings = (it.second)
                model.handler = object : MVPFilterViewModel.Handler {
                    override fun onClick(position: Int) {
                        //clear filters
                        this@FilterListClearedByPresenter.viewModels.forEach {
                            if (it is MVPFilterViewModel) {
                                it.isChecked = false
                            }
                        }

                        // Every row was unchecked just above, so this toggle always leaves only
                        // the tapped row checked.
                        model.isChecked = !model.isChecked
                        updateCheckboxesAndSave(position)
                        //close the view once a choice is made
                        view?.finish()
                    }
                }
                viewModels.add(model)
            }
        }

        return viewModels
    }

    override fun loadSettings() {
        // The stored filter value is cast to Int.
        val rawSettings: Int = filterManager.getValueForFilter(filterType) as Int
        val settings: Int = rawSettings.toInt()

        //check only the model matching the saved value
        viewModels.forEach {
            if (it is MVPFilterViewModel) {
                // equals compares the boxed Int values, so a stored 1 checks only the cleared row.
                it.isChecked = it.valueForSettings?.equals(settings)!!
            }
        }
    }

    override fun saveSettings() {
        // Stays 0 when no row is checked; if several are checked, the last one in list order wins.
        var value = 0

        viewModels.forEach {
            if (it is MVPFilterViewModel) {
                if (it.isChecked) {
                    value = it.valueForSettings as Int
                }
            }
        }

        filterManager.setValueForFilter(value, filterType)
    }

    override fun updateCheckboxesAndSave(position: Int) {
        // The view is redrawn and the choice saved at once; position is not used.
        view?.updateFilters(viewModels)
        saveSettings()
    }
}

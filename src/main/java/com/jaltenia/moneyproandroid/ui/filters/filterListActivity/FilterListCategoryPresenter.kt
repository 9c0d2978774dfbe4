/*
 * Shows the income or outcome categories, each followed by its subcategories, as checkable filter
 * rows, and saves the checked primary keys as one category filter. viewIsReady adds an action-bar
 * switcher; its selection sets flowType, then the rows are rebuilt and redrawn. configureObjects
 * picks the category list for the current flow, and modelsAsObjects flattens it into rows whose
 * taps toggle the row and call updateCheckboxesAndSave. saveSettings merges the shown flow's
 * checked keys with the other flow's keys kept from the stored filter, so that switching flows
 * keeps what was selected in both.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarSwitcherViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel

class FilterListCategoryPresenter(
    source: IMVPDataSource,
    activityContext: Context,
    logger: ILogger,
    themeManager: MPThemeManager,
    iconManager: MPIconManager,
    settings: MPAccountSettings,
    filterManager: MPFilterManager,
    private val categoryInteractor: CategoryInteractor
) : FilterListBasePresenter(source, activityContext, logger, themeManager, iconManager, settings, filterManager) {

    // 1 = income, 2 = outcome
    private var flowType = 2

    override fun viewIsReady() {
        super.viewIsReady()

        val model = MVPActionBarSwitcherViewModel()
        // Index 0 is income and index 1 is outcome, the order the switcher handler relies on when
        // it maps the selection to flowType.
        model.items = arrayOf(
            activityContext.getString(R.string.IncomeTitle),
            activityContext.getString(R.string.OutcomeTitle)
        )
        model.selectedIndex = 1
        model.handler = object : MVPActionBarSwitcherViewModel.Handler {
            override fun onSwitchChecked(selectedIndex: Int) {
                flowType = if (selectedIndex == 0) {
                    1
                } else {
                    2
                }
                // Rebuilds the rows for the new flow before loadSettings restores their checked
                // state; only then does the view receive the new list.
                loadFilters()
                loadSettings()
                view?.updateFilters(viewModels)
            }
        }
        view?.configureActionBarSwitcher(model)
    }

    override fun configureObjects(): List<*> {
        // Only flowType 2 gives outcome; any other value gives income. The interactor's list is
        // copied into a new ArrayList.
        val categories = if (flowType == 2) {
            ArrayList(categoryInteractor.outcome)
        } else {
            ArrayList(categoryInteractor.income)
        }

        return categories
    }

    override fun modelsAsObjects(objects: List<*>): List<MVPFilterViewModel> {
        val viewModels = ArrayList<MVPFilterViewModel>()

        // Items that are not MPCategory are skipped. Rows come out flat, each category right
        // before its subcategories: category A with A1 and A2, then B, gives rows A, A1, A2, B,
        // and the position passed to onClick indexes this list.
        objects.forEach {
            if (it is MPCategory) {
                val model = MVPFilterViewModel(themeManager)
                model.type = TYPE_ROW
                model.title = it.name
                model.titleIcon = it.image(themeManager, iconManager)
                model.valueForSettings = it.primaryKey()
                // FILTER_LEVEL_1 marks a top category and FILTER_LEVEL_2 a subcategory; both store
                // their primary key as the saved value.
                model.level = FILTER_LEVEL_1
                model.handler = object : MVPFilterViewModel.Handler {
                    override fun onClick(position: Int) {
                        // The handler toggles the row it captured, not the row at position;
                        // position is only passed on.
                        model.isChecked = !model.isChecked
                        updateCheckboxesAndSave(position)
                    }
                }
                viewModels.add(model)

                // The inner model shadows the outer one, so each subcategory handler toggles its
                // own row.
                it.subcategories.forEach { sc ->
                    val model = MVPFilterViewModel(themeManager)
                    model.type = TYPE_ROW
                    model.title = sc.name
                    model.titleIcon = sc.image(themeManager, iconManager)
                    model.valueForSettings = sc.primaryKey()
                    model.level = FILTER_LEVEL_2
                    model.needIndent = true
                    model.handler = object : MVPFilterViewModel.Handler {
                        override fun onClick(position: Int) {
                            model.isChecked = !model.isChecked
                            updateCheckboxesAndSave(position)
                        }
                    }
                    viewModels.add(model)
                }
            }
        }

        return viewModels
    }

    /**
     * The saved list covers both flows. isAllChecked stays true only if every shown row with a
     * value is checked and, when the stored filter has values, every other-flow key is among them.
     */
    override fun saveSettings() {
        var isAnyChecked = true
        var isAllChecked = true
        val values: ArrayList<Any> = ArrayList()

        viewModels.forEach {
            // Rows with a null valueForSettings add nothing and cannot clear isAllChecked.
            if (
                it is MVPFilterViewModel
                && it.valueForSettings != null
            ) {
                if (it.isChecked) {
                    values.add(it.valueForSettings!!)
                } else {
                    isAllChecked = false
                }
            }
        }

        // This is the flow not on screen, the opposite of configureObjects: while outcome is shown
        // (flowType 2), income is taken here.
        val originalCategories = if (flowType == 2) {
            ArrayList(categoryInteractor.income)
        } else {
            ArrayList(categoryInteractor.outcome)
        }

        //Categories of the other flow keep their state from the current filter;
        //an empty filter means that all of them are selected
        val filterValues = filterManager.getValueForFilter(filterType) as Array<*>
        // The value set at the declaration is overwritten here. True means the stored filter has
        // no values, which leads to the branch that adds every other-flow key.
        isAnyChecked = filterValues.isNullOrEmpty()

        if (!isAnyChecked) {
            // Example: the stored filter holds A and A1, and the other flow has A with A1 and A2.
            // A and A1 are added, and the missing A2 sets isAllChecked to false, so the saved list
            // is the shown checked keys plus A and A1.
            originalCategories.forEach {
                val category = it as MPCategory

                // Any missing top category or subcategory of the other flow clears isAllChecked.
                if (filterValues.contains(category.primaryKey)) {
                    values.add(category.primaryKey)
                } else {
                    isAllChecked = false
                }
                category.subcategories.forEach { subcategory ->
                    if (filterValues.contains(subcategory.primaryKey)) {
                        values.add(subcategory.primaryKey)
                    } else {
                        isAllChecked = false
                    }
                }
            }
        } else {
            // isAllChecked is left untouched here, so with an empty stored filter the result
            // depends only on the shown rows.
            originalCategories.forEach {
                val category = it as MPCategory
                values.add(category.primaryKey)
                category.subcategories.forEach { subcategory ->
                    values.add(subcategory.primaryKey)
                }
            }
        }

        // an empty set of values is saved when all are checked
        filterManager.setValueForFilter(
            if (isAllChecked) {
                arrayListOf<Any>()
            } else {
                values
            },
            filterType
        )
    }
}

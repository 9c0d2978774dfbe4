/*
 * Presenter for a filter-picking list screen. It builds one list of row models (optional switch
 * rows, then an "All" row, then one checkbox row per object the filter manager returns for the
 * current filter type) and keeps their checked states consistent across levels. viewIsReady runs
 * loadFilters, then loadSettings, then refreshes the view. A row click runs
 * updateCheckboxesAndSave, which propagates the change, refreshes the view and writes the selected
 * keys back. The shared viewModels list and allCellPosition must be rebuilt by loadFilters before
 * loadSettings or any click handling reads them, because both rely on row order and the All row's
 * index.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPGuideObject
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPFilterListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSwitchListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSwitchListViewModel

open class FilterListBasePresenter(
        source: IMVPDataSource,
        protected val activityContext: Context,
        logger: ILogger,
        protected val themeManager: MPThemeManager,
        protected val iconManager: MPIconManager,
        protected val settings: MPAccountSettings,
        protected val filterManager: MPFilterManager): MVPBasePresenter<FilterListContract.View>(source, logger), FilterListContract.Presenter {

    protected val viewModels:ArrayList<MVPBaseCellViewModel> = ArrayList()

    /**
     * The source must hold a FilterType under this key; if the value is missing or of another
     * type, the non-null cast throws while the presenter is being constructed.
     */
    protected val filterType = source.getSerializable("FilterListBasePresenter.FilterType") as MPFilterManager.FilterType
    /**
     * Runs during construction, before any subclass fields are initialized, so an override of
     * configureAdditionalFields must not read subclass state.
     */
    private val additionalSwitchFields = configureAdditionalFields()

    /**
     * Stays -1 until addViewModelForAllCellItem runs; loadSettings uses that value to skip the All
     * row when none was added.
     */
    protected var allCellPosition:Int = -1

    /**
     * Rows are built first, then saved selections are applied to them, and only then is the view
     * refreshed, so the first draw already shows the stored state.
     */
    override fun viewIsReady() {
        super.viewIsReady()
        view.apply {
            this?.setTitle(activityContext.getString(R.string.ReportFiltrTitle))
        }
        actionBarViewModel.apply {
            leftBarButtonIcon = themeManager.backIcon()
            leftBarButtonVisibility = View.VISIBLE
        }
        view?.setActionBarViewModel(actionBarViewModel)
        loadFilters()
        loadSettings()
        view?.updateFilters(viewModels)
    }

    /**
     * The keys match the type values that the row builders below assign, which lets the adapter
     * pick a holder and layout for each row.
     */
    override fun configureHolders(): Map<Int, MVPListViewAdapter.MVPHolderInstance> {
        val map = HashMap<Int, MVPListViewAdapter.MVPHolderInstance>()
        map[TYPE_ROW] = MVPListViewAdapter.MVPHolderInstance(MVPFilterListItemViewHolder::class, R.layout.list_item_filter)
        map[TYPE_SWITCHER] = MVPListViewAdapter.MVPHolderInstance(MVPSwitchListItemViewHolder::class, R.layout.list_item_switch)
        map[TYPE_SECTION] = MVPListViewAdapter.MVPHolderInstance(MVPSimpleListSectionViewHolder::class, R.layout.list_section_simple)
        return map
    }

    /**
     * Returns the live list rather than a copy, so later clears and additions by loadFilters reach
     * whoever holds it.
     */
    override fun configureViewModels(): ArrayList<MVPBaseCellViewModel> {
        return viewModels
    }

    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()
        view?.finish()
    }

    /**
     * A null result from the filter manager becomes an empty list, which leaves only the switch
     * rows and the All row.
     */
    open fun configureObjects(): List<*> = ArrayList(filterManager.getObjectsForFilterType(filterType) ?: emptyList())

    /**
     * Order is fixed: switch rows, then the All row, then object rows. allCellPosition therefore
     * equals the number of switch rows, and every row after it is a filter row, which
     * updateCheckboxesAndSave assumes when it scans.
     */
    open fun loadFilters() {
        viewModels.clear()
        loadFiltersForSwitchFields()
        addViewModelForAllCellItem()
        viewModels.addAll(modelsAsObjects(configureObjects()))
    }

    open fun loadFiltersForSwitchFields() {
        for (switchField in additionalSwitchFields) {
            val model = MVPSwitchListViewModel().apply {
                title = filterManager.getNameForFilterType(switchField)
                type = TYPE_SWITCHER
                // The filter manager must store a Boolean for each switch field, or this cast
                // throws.
                isChecked = filterManager.getValueForFilter(switchField) as Boolean
            }
            // A toggle stores the new value and then rebuilds the whole list and reapplies the
            // saved selection, because the switch can change which objects configureObjects
            // returns.
            model.handler = object : MVPSwitchListViewModel.Handler {
                override fun onSwitcherStateChange(isChecked: Boolean) {
                    filterManager.setValueForFilter(isChecked, switchField)
                    loadFilters()
                    loadSettings()
                    view?.updateFilters(viewModels)
                }

            }
            viewModels.add(model)
        }
    }

    open fun addViewModelForAllCellItem() {
        val model = MVPFilterViewModel(themeManager).apply {
            type = TYPE_ROW
            title = activityContext.getString(R.string.FiltrTypeAllTitle)
            level = FILTER_LEVEL_ALL
        }
        model.handler = object : MVPFilterViewModel.Handler {
            override fun onClick(position: Int) {
                model.isChecked = !model.isChecked
                updateCheckboxesAndSave(position)
            }
        }
        viewModels.add(model)
        // For example, with two switch fields the All row lands at index 2.
        allCellPosition = viewModels.size - 1
    }

    /**
     * Objects that are not MPGuideObject are skipped. Each row keeps the object's primary key as
     * valueForSettings, which saveSettings and loadSettings match on. Every row built here is
     * level 1.
     */
    open fun modelsAsObjects(objects: List<*>):List<MVPBaseCellViewModel> {
        val list = ArrayList<MVPBaseCellViewModel>()
        for (o in objects) {
            if (o is MPGuideObject) {
                val model = MVPFilterViewModel(themeManager = themeManager).apply {
                    type = TYPE_ROW
                    title = o.getName()
                    titleIcon = o.image(themeManager, iconManager)
                    valueForSettings = o.primaryKey()
                    level = FILTER_LEVEL_1
                }
                model.handler = object : MVPFilterViewModel.Handler {
                    override fun onClick(position: Int) {
                        model.isChecked = !model.isChecked
                        updateCheckboxesAndSave(position)
                    }
                }
                list.add(model)
            }
        }

        return list
    }

    /**
     * The click handlers flip isChecked before calling this, so the state read here is the new
     * one. position must point at an MVPFilterViewModel.
     */
    open fun updateCheckboxesAndSave(position:Int) {
        val checked = (viewModels[position] as MVPFilterViewModel).level
        val isChecked = (viewModels[position] as MVPFilterViewModel).isChecked
        when (checked) {
            // Checking or unchecking All copies that state to every filter row after it.
            FILTER_LEVEL_ALL -> {
                val size = viewModels.size
                for (i in position + 1 until size) {
                    val item = viewModels[i]
                    if (item is MVPFilterViewModel) {
                        item.isChecked = isChecked
                    }
                }
            }
            // A level-1 row pushes its new state to the run of level-2 rows directly below it. The
            // run ends at the first row below level 2. Example: rows All(0), A(1), a1(2), a2(2),
            // B(3); checking A also checks a1 and a2.
            FILTER_LEVEL_1 -> {
                val start = position + 1
                if (start < viewModels.size && viewModels[start] is MVPFilterViewModel
                        && (viewModels[start] as MVPFilterViewModel).level == FILTER_LEVEL_2) {
                    // uncheck or check included items
                    val size = viewModels.size
                    for (i in start until size) {
                        val item = viewModels[i]
                        if (item is MVPFilterViewModel) {
                            if (item.level < FILTER_LEVEL_2) {
                                break
                            }
                            item.isChecked = isChecked
                        }
                    }
                }

                // check if all items is checked and set check for top level item
                if (isChecked) {
                    // All becomes checked only if no filter row after it is unchecked. In the
                    // example above, All stays unchecked while B is unchecked.
                    var allChecked = true
                    var i = allCellPosition + 1
                    val size = viewModels.size
                    while (i < size) {
                        if (viewModels[i] is MVPFilterViewModel
                                && !(viewModels[i] as MVPFilterViewModel).isChecked) {
                            allChecked = false
                            break
                        }
                        i++
                    }
                    (viewModels[allCellPosition] as MVPFilterViewModel).isChecked = allChecked
                } else {
                    (viewModels[allCellPosition] as MVPFilterViewModel).isChecked = isChecked
                }

            }
            // Child rows depend on the numeric order ALL < LEVEL_1 < LEVEL_2, so both a parent row
            // and the All row end a run of children.
            FILTER_LEVEL_2 -> {
                // find the parent item and check it if all its included items are checked
                var parentItemPosition = 0
                // Walks upward to the nearest row below level 2. The All row always stops the
                // walk, so switch rows above it are never cast.
                for (i in position - 1 downTo -1 + 1) {
                    if ((viewModels[i] as MVPFilterViewModel).level < FILTER_LEVEL_2) {
                        parentItemPosition = i
                        break
                    }
                }

                // Example: parent at 3 with children 4 and 5. Checking 5 while 4 is already
                // checked marks the parent checked, and only then are all rows rechecked for the
                // All cell.
                if (isChecked) {
                    var allChecked = true
                    var j = parentItemPosition + 1
                    val size = viewModels.size
                    while (j < size) {
                        if ((viewModels[j] as MVPFilterViewModel).level < FILTER_LEVEL_2) {
                            break
                        }
                        if (!(viewModels[j] as MVPFilterViewModel).isChecked) {
                            allChecked = false
                            break
                        }
                        j++
                    }
                    (viewModels[parentItemPosition] as MVPFilterViewModel).isChecked = allChecked

                    if (allChecked) {
                        var k = allCellPosition + 1
                        val size1 = viewModels.size
                        allChecked = true//Check All items
                        while (k < size1) {

                            // Unlike the level-1 scan, this cast needs every row after the All row
                            // to be an MVPFilterViewModel.
                            if (!(viewModels[k] as MVPFilterViewModel).isChecked) {
                                allChecked = false
                                break
                            }
                            k++
                        }
                        (viewModels[allCellPosition] as MVPFilterViewModel).isChecked = allChecked
                    }

                } else {
                    (viewModels[parentItemPosition] as MVPFilterViewModel).isChecked = isChecked
                    (viewModels[allCellPosition] as MVPFilterViewModel).isChecked = isChecked
                }
            }
        }
        // The view is refreshed before saving, so the UI reflects the propagation even if saving
        // writes nothing new.
        view?.updateFilters(viewModels)
        saveSettings()
    }

    /**
     * Collects the keys of checked rows. Rows without a key, such as the All row, are ignored.
     * Example: keys 5 and 7 checked and 9 unchecked store [5, 7]; if all three are checked, an
     * empty list is stored instead, so an empty value stands for "everything selected".
     */
    open fun saveSettings() {
        val list = ArrayList<Any>()
        var allChecked = true

        for (model in viewModels) {
            if (model is MVPFilterViewModel) {
                model.valueForSettings?.let {
                    if (model.isChecked) {
                        list.add(it)
                    } else {
                        allChecked = false
                    }
                }
            }
        }

        filterManager.setValueForFilter(if (allChecked) arrayListOf<Any>() else list, filterType)
    }

    open fun loadSettings() {
        // An empty selection means "all": the object rows keep the state they were built with, and
        // only the All row gets checked.
        val selectedItems = filterManager.getValueForFilter(filterType) as Array<Any?>
        var allChecked = true

        if (selectedItems.isNotEmpty()) {
            allChecked = true
            //Iterate all view models
            for (model in viewModels) {
                if (model is MVPFilterViewModel) {
                    //Check if Filter Model equals settings one
                    model.valueForSettings?.let {
                        // Each keyed row is checked exactly when its key is in the stored
                        // selection. A single key that is not in the selection leaves All
                        // unchecked.
                        if (selectedItems.contains(model.valueForSettings)) {
                            (model as MVPFilterViewModel).isChecked = true
                        } else {
                            (model as MVPFilterViewModel).isChecked = false
                            allChecked = false
                        }
                    }
                }
            }
            //Check "All Selected" cell if all items is checked
        }
        // An index of -1 means no All row was added, so there is nothing to set.
        if (allCellPosition > -1) {
            (viewModels[allCellPosition] as MVPFilterViewModel).isChecked = allChecked
        }
        view?.updateFilters(viewModels)
    }

    override fun showResetDialog(context: Context) {

    }

    /**
     * By default there are no switch rows. Filter types returned by an override appear as switch
     * rows above the All row.
     */
    open fun configureAdditionalFields():Array<MPFilterManager.FilterType> = emptyArray()

    companion object {
        // View-type keys shared by the row models and configureHolders.
        const val TYPE_ROW = 1
        const val TYPE_SWITCHER = 2
        const val TYPE_SECTION = 3

        // Row levels used by updateCheckboxesAndSave. Their ascending order is what the "<
        // FILTER_LEVEL_2" comparisons rely on to find where a run of child rows ends.
        const val FILTER_LEVEL_ALL = 10
        const val FILTER_LEVEL_1 = 11
        const val FILTER_LEVEL_2 = 12
    }
}

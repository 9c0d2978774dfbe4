/*
 * Presents a category picker, reading its launch options from the data source at construction and
 * building one list row per category once the data manager sends a notification. On the first
 * notification it flattens either the outcome or the income categories into a single list (each
 * parent followed by its subcategories) and can mark every one of them as selected. Each row's
 * handler either returns one primary key and finishes the screen, or, in multi-select mode,
 * toggles keys in selectedPrimaryKeys and rebuilds every row. viewIsReady registers the presenter
 * with the connector, so updates can only arrive after it runs; destroy unregisters it.
 */
package com.jaltenia.moneyproandroid.ui.categoryListActivity

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Observable
import java.util.Observer

/**
 * Implements Observer so that the connector can deliver data-manager notifications to update.
 */
class CategoryListActivityPresenter(
    source: IMVPDataSource,
    logger: ILogger,
    @ApplicationContext private val applicationContext: Context,
    private val iconManager: MPIconManager,
    private val connector: IMPObserverConnector,
    private val themeManager: MPThemeManager,
    private val categoryInteractor: CategoryInteractor,
): MVPBasePresenter<CategoryListActivityContract.View>(source, logger), CategoryListActivityContract.Presenter, Observer {

    companion object {
        /**
         * Row view types. A top-level category with no subcategories gets TYPE_SUB_ROW, the same
         * type as a child row.
         */
        const val TYPE_CREATE = 0
        const val TYPE_SUB_ROW = 1
        const val TYPE_ROW = 2
        const val TYPE_SELECT_ALL = 3

        const val RESULT = "CategoryListActivityPresenter.Result"
        /**
         * Keys for the launch options, all read once while the presenter is constructed.
         */
        const val PARAM_FOR_CSV_IMPORT = "CategoryListActivityPresenter.ForCsvImport"
        const val PARAM_FLOW_TYPE = "CategoryListActivityPresenter.FlowType"
        const val PARAM_MULTI_SELECT = "CategoryListActivityPresenter.MultiSelect"
        const val PARAM_SELECTED_PRIMARY_KEYS = "CategoryListActivityPresenter.SelectedPrimaryKeys"
        const val PARAM_ALL_SELECTED = "CategoryListActivityPresenter.AllSelected"
        const val PARAM_NEED_SHOW_ALL_SELECTED_FIELD = "CategoryListActivityPresenter.NeedShowAllSelectedField"
    }

    private val forCsvImport: Boolean = source.getBoolean(PARAM_FOR_CSV_IMPORT, false)
    /**
     * A flowType of 2, which is also the default, loads outcome categories; any other value loads
     * income categories.
     */
    private val flowType: Int = source.getInt(PARAM_FLOW_TYPE, 2)
    private val isMultiSelect: Boolean = source.getBoolean(PARAM_MULTI_SELECT, false)
    /**
     * Set on the first update so that categories are loaded and flattened only once, however many
     * notifications arrive.
     */
    private var isConfigured: Boolean = false

    /**
     * Mutable selection that starts from the launch option, is changed by the row handlers and is
     * returned when Done is pressed.
     */
    internal val selectedPrimaryKeys: ArrayList<String> = source.getStringArrayList(PARAM_SELECTED_PRIMARY_KEYS) ?: arrayListOf()
    private val isAllSelected: Boolean = source.getBoolean(PARAM_ALL_SELECTED, false)
    private val needShowAllSelectedField: Boolean = source.getBoolean(PARAM_NEED_SHOW_ALL_SELECTED_FIELD, false)
    /**
     * Flattened list in list order, so a row's position minus the header rows indexes straight
     * into it.
     */
    internal val categories = arrayListOf<MPCategory>()

    private val viewModels = arrayListOf<MVPBaseCellViewModel>()

    override fun viewIsReady() {
        super.viewIsReady()

        view!!.setTitle(applicationContext.getString(R.string.CategoryTypeName))

        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE)
        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())
        if (isMultiSelect) {
            actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE)
            actionBarViewModel.setRightBarButtonText(applicationContext.getString(R.string.DoneButtonTitle))
            // Done starts disabled when nothing is preselected; initViewModels and the handlers
            // keep this state up to date.
            actionBarViewModel.setRightBarButtonEnabled(selectedPrimaryKeys.isNotEmpty())
        }
        view?.setActionBarViewModel(actionBarViewModel)

        // Registers this presenter as an observer, so update can be called from this point on.
        connector.connect(MPDataManagerEvent("ConnectEvent"), this, true)
    }

    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()

        view?.finish()
    }

    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()

        // Returns the current multi-select keys, which may include both parent and child keys.
        view?.setResultAndFinish(selectedPrimaryKeys)
    }

    override fun update(o: Observable, arg: Any) {
        // Only the first notification loads data; later ones just rebuild the rows from the
        // existing lists.
        if (!isConfigured) {
            isConfigured = true

            val loadedCategories = if (flowType == 2) {
                categoryInteractor.outcome
            } else {
                categoryInteractor.income
            }
            categories.clear()
            // Flatten each parent followed by its subcategories
            loadedCategories.forEach {
                categories += it
                categories.addAll(it.subcategories)
            }
            // All-selected replaces any keys passed in with the key of every flattened category,
            // parents and children alike.
            if (isAllSelected) {
                selectedPrimaryKeys.clear()
                selectedPrimaryKeys.addAll(categories.map { it.primaryKey })
            }
        }
        initViewModels()
    }

    override fun destroy() {
        super.destroy()

        connector.disconnect(this)
    }

    /**
     * Rebuilds every row from scratch in a fixed order: the optional create row, the optional
     * select-all row, then one row per category. Every selection change calls it, so each
     * checkmark reflects selectedPrimaryKeys.
     */
    internal fun initViewModels() {
        viewModels.clear()
        if (forCsvImport) {
            viewModels.add(MVPTextViewListItemViewModel(themeManager).apply {
                setType(TYPE_CREATE)
                title = applicationContext.getString(R.string.CreateNewTitle)
                titleTextColor = themeManager.colorTint()
            })
        }
        if (needShowAllSelectedField) {
            viewModels.add(MVPFilterViewModel(themeManager).apply {
                setType(TYPE_SELECT_ALL)
                title = applicationContext.getString(R.string.FiltrTypeAllTitle)
                // Compares only the sizes. For example, 5 categories and 5 selected keys show the
                // row as checked.
                isChecked = categories.size == selectedPrimaryKeys.size
                handler = object : MVPFilterViewModel.Handler, MVPCategoryViewModel.Handler {
                    override fun onClick(position: Int) {
                        val viewModel = this@apply
                        // Flips the flag on this row first, so the branch below selects either
                        // every key or none.
                        viewModel.isChecked = !viewModel.isChecked

                        if (viewModel.isChecked) {
                            selectedPrimaryKeys.clear()
                            selectedPrimaryKeys.addAll(categories.map { it.primaryKey })
                        } else {
                            selectedPrimaryKeys.clear()
                        }
                        initViewModels()
                    }
                }
            })
        }
        categories.forEach { category ->
            val categoryViewModel = MVPCategoryViewModel()
            // Top-level means a null or empty parent key. For example, a top-level category with 2
            // subcategories gets TYPE_ROW, and one with 0 subcategories gets TYPE_SUB_ROW.
            val type = if (category.parentPrimaryKey == null
                || category.parentPrimaryKey?.isEmpty() == true) {
                if (category.subcategories.size == 0) {
                    TYPE_SUB_ROW
                } else {
                    TYPE_ROW
                }
            } else {
                TYPE_SUB_ROW
            }
            categoryViewModel.setType(type)
            if (category.parentPrimaryKey == null || category.parentPrimaryKey?.isEmpty() == true) {
                categoryViewModel.setName(category.name)
                categoryViewModel.setIcon(category.image(themeManager, iconManager))
                categoryViewModel.setLevel(MVPCategoryViewModel.Level.PARENT)
                // Clears the indicator first, because only a selected category shows the
                // checkmark.
                categoryViewModel.setDisclosureIndicatorImage(null)
                if (selectedPrimaryKeys.contains(category.primaryKey)) {
                    categoryViewModel.setDisclosureIndicatorImage(themeManager.checkmarkIcon())
                }
                categoryViewModel.setHandler {
                    // List position minus the optional header rows gives the category index
                    var position = it - (if (forCsvImport) 1 else 0) - (if (needShowAllSelectedField) 1 else 0)
                    // In single-select mode only a parent without subcategories returns a result.
                    // Tapping a parent that has subcategories changes nothing.
                    if (category.subcategories.size == 0 && !isMultiSelect) {
                        view!!.setResultAndFinish(arrayListOf(categories[position].primaryKey))
                    } else {
                        if (isMultiSelect) {
                            // Selecting a parent also adds every one of its subcategories and
                            // skips keys already present. Deselecting it removes the parent and
                            // all of its subcategories.
                            if (!selectedPrimaryKeys.contains(category.primaryKey)) {
                                selectedPrimaryKeys.add(category.primaryKey)
                                category.subcategories.forEach {
                                    if (!selectedPrimaryKeys.contains(it.primaryKey)) {
                                        selectedPrimaryKeys.add(it.primaryKey)
                                    }
                                }
                                if (categories.size == selectedPrimaryKeys.size) {
                                    initViewModels()
                                }
                            } else {
                                selectedPrimaryKeys.remove(category.primaryKey)
                                category.subcategories.forEach {
                                    selectedPrimaryKeys.remove(it.primaryKey)
                                }
                            }
                            // Keeps Done enabled only while at least one key is selected.
                            actionBarViewModel.setRightBarButtonEnabled(selectedPrimaryKeys.isNotEmpty())
                            view?.setActionBarViewModel(actionBarViewModel)
                            initViewModels()
                        }
                    }
                }

            } else {
                categoryViewModel.setName(category.name)
                categoryViewModel.setIcon(category.image(themeManager, iconManager))
                categoryViewModel.setLevel(MVPCategoryViewModel.Level.CHILD)
                categoryViewModel.setDisclosureIndicatorImage(null)
                if (selectedPrimaryKeys.contains(category.primaryKey)) {
                    categoryViewModel.setDisclosureIndicatorImage(themeManager.checkmarkIcon())
                }
                categoryViewModel.setHandler {
                    // List position minus the optional header rows gives the category index
                    val position = it - (if (forCsvImport) 1 else 0) - (if (needShowAllSelectedField) 1 else 0)
                    // The handler indexes the flattened list by the tapped position, whereas the
                    // parent handler uses the captured category for its keys.
                    val currentCategory = categories[position]
                    if (isMultiSelect) {
                        // The parent must be present in the flattened list, or get(0) throws.
                        val parentCategory = categories.filter { it.primaryKey == category.parentPrimaryKey }.get(0)
                        if (!selectedPrimaryKeys.contains(currentCategory.primaryKey)) {
                            selectedPrimaryKeys.add(currentCategory.primaryKey)
                            // Select the parent once all of its subcategories are selected
                            if (parentCategory.subcategories.all { selectedPrimaryKeys.contains(it.primaryKey) }) {
                                if (!selectedPrimaryKeys.contains(parentCategory.primaryKey)) {
                                    selectedPrimaryKeys.add(parentCategory.primaryKey)
                                }
                            }
                        } else {
                            selectedPrimaryKeys.remove(currentCategory.primaryKey)
                            // Deselecting any child also deselects its parent, because the parent
                            // no longer has all of its children selected.
                            selectedPrimaryKeys.remove(parentCategory.primaryKey)
                        }
                        actionBarViewModel.setRightBarButtonEnabled(selectedPrimaryKeys.isNotEmpty())
                        view?.setActionBarViewModel(actionBarViewModel)
                        initViewModels()
                    } else {
                        // In single-select mode a tapped child returns just its own key and
                        // finishes the screen.
                        view!!.setResultAndFinish(arrayListOf(currentCategory.primaryKey))
                    }
                }
            }
            viewModels.add(categoryViewModel)
        }
        // Passes the whole rebuilt list to the view, then syncs the Done button with the current
        // selection.
        view?.initList(viewModels)
        actionBarViewModel.setRightBarButtonEnabled(selectedPrimaryKeys.isNotEmpty())
        view?.setActionBarViewModel(actionBarViewModel)
    }
}

/*
 * Shows the payee list as a picker that returns the chosen payee's primary key, and as an editor
 * for opening, adding and deleting payees. viewIsReady sets up the action bar and the search
 * handlers, then registers the presenter as an observer; each update copies payeeLogic.items into
 * payees. updateViewModels then filters by the search text and the mode, rebuilds the cell view
 * models and pushes them to the view. The isEditing flag, the search text and currentPrimaryKey
 * decide which rows appear and how each row looks. destroy unregisters the observer.
 */
package com.jaltenia.moneyproandroid.ui.objectLists.payeeListActivity

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPPayeeListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPPayeeViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSearchAddViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.ArrayList
import java.util.Locale
import java.util.Observable
import java.util.Observer

class PayeeListPresenter(
    source: IMVPDataSource,
    logger: ILogger,
    @ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager,
    private val connector: IMPObserverConnector,
    private val payeeLogic: MPPayeeLogic
) : MVPBasePresenter<PayeeListActivityContract.View>(source, logger),
    PayeeListActivityContract.Presenter, Observer {

    /**
     * The PARAM keys are read once from the data source when the presenter is built.
     */
    companion object {
        const val PARAM_PRIMARY_KEY = "PayeeListActivity.PrimaryKey"
        const val PARAM_FOR_CSV_SELECT = "PayeeListActivity.ForCsvSelect"
        const val RESULT = "PayeeListActivity.Result"

        /**
         * These ids are the keys in configureHolders and are also set as each cell's type, so the
         * two must stay in step.
         */
        const val TYPE_CREATE = 0
        const val TYPE_ROW = 1
    }

    /**
     * Switches between picking mode and editing mode, which changes the bar buttons, the row
     * accessories, the delete buttons and the add button.
     */
    private var isEditing = false
    /**
     * A row gets a checkmark when its primaryKey equals this value; picking a row replaces it.
     */
    private var currentPrimaryKey: String? = source.getString(PARAM_PRIMARY_KEY)
    private val isForCsvSelect: Boolean = source.getBoolean(PARAM_FOR_CSV_SELECT, false)
    /**
     * Holds the full copy of payeeLogic.items taken on each update; filteredPayees is rebuilt from
     * it on every refresh.
     */
    private val payees = ArrayList<MPPayee>()
    private val filteredPayees = ArrayList<MPPayee>()
    private val searchViewModel: MVPSearchAddViewModel = MVPSearchAddViewModel(applicationContext, themeManager)
    /**
     * configureViewModels returns this same list object, and it is cleared and refilled in place
     * on each refresh.
     */
    private val viewModels = ArrayList<MVPBaseCellViewModel>()

    /**
     * Maps each row type id to the holder class and layout the adapter inflates for it.
     */
    override fun configureHolders(): Map<Int, MVPListViewAdapter.MVPHolderInstance> {
        val holders =
            java.util.HashMap<Int, MVPListViewAdapter.MVPHolderInstance>()
        holders[TYPE_CREATE] = MVPListViewAdapter.MVPHolderInstance(
            MVPSimpleListItemViewHolder::class,
            R.layout.list_item_simple
        )
        holders[TYPE_ROW] = MVPListViewAdapter.MVPHolderInstance(
            MVPPayeeListItemViewHolder::class,
            R.layout.list_item_payee
        )
        return holders
    }

    /**
     * The bar starts in picking mode, with a back icon and an Edit button.
     */
    override fun viewIsReady() {
        super.viewIsReady()
        view?.setTitle(applicationContext.getString(R.string.PayeeTitle))
        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())
        actionBarViewModel.leftBarButtonVisibility = View.VISIBLE
        actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.EditButtonTitle)
        actionBarViewModel.rightBarButtonVisibility = View.VISIBLE
        view?.setActionBarViewModel(actionBarViewModel)
        // Wires the search handlers before the search view is first shown and before data
        // notifications are registered.
        createSearchViewModel()
        view?.updateSearchView(searchViewModel)
        connector.connect(MPDataManagerEvent("ConnectEvent"), this, true)
    }

    override fun configureViewModels(): ArrayList<MVPBaseCellViewModel> {
        return viewModels
    }

    /**
     * Ignores both arguments and reloads the whole list on any notification.
     */
    override fun update(o: Observable?, arg: Any?) {
        payees.clear()
        payees.addAll(payeeLogic.items)
        updateViewModels()
    }

    /**
     * Disconnecting keeps the destroyed presenter from receiving further data notifications.
     */
    override fun destroy() {
        super.destroy()
        connector.disconnect(this)
    }

    /**
     * In editing mode the left button reads Add, so it opens the payee screen with an empty key;
     * otherwise it acts as back.
     */
    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()
        if (isEditing) {
            view?.startPayeeActivity("")
        } else {
            view?.finish()
        }
    }

    /**
     * The list is rebuilt after the bar so accessories, delete buttons and the add button follow
     * the new mode.
     */
    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()
        isEditing = !isEditing
        updateActionBarViewModel()
        updateViewModels()
    }

    private fun updateActionBarViewModel() {
        if (isEditing) {
            actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.DoneButtonTitle)
            actionBarViewModel.setLeftBarButtonIcon(null)
            actionBarViewModel.leftBarButtonText = applicationContext.getString(R.string.AddButtonTitle)
        } else {
            actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.EditButtonTitle)
            actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())
            actionBarViewModel.leftBarButtonText = null
        }
        view?.setActionBarViewModel(actionBarViewModel)
    }

    /**
     * Filtering runs first because it also sets the add button state that the search view is
     * refreshed with.
     */
    private fun updateViewModels() {
        filterPayees()
        view?.updateSearchView(searchViewModel)
        viewModels.clear()
        // The create-new row appears only in CSV selection outside editing, and it comes first;
        // tapping it finishes with a null result.
        if (isForCsvSelect && !isEditing) {
            val model = MVPSimpleListItemViewModel(themeManager)
            model.type = TYPE_CREATE
            model.title = applicationContext.getString(R.string.CreateNewTitle)
            model.disclosureIndicator = themeManager.emptyIcon()
            model.handler = object : MVPSimpleListItemViewModel.Handler {
                override fun onClick() {
                    model.disclosureIndicator = themeManager.checkmarkIcon()
                    // The list is pushed again so the checkmark shows before the screen finishes.
                    view?.showPayees(viewModels)
                    view?.finishWithResult(null)
                }
            }
            viewModels.add(model)
        }
        for (payee in filteredPayees) {
            val viewModel = MVPPayeeViewModel(themeManager)
            viewModel.name = payee.name
            viewModel.type = TYPE_ROW
            // Example: current key "A" with rows A and B in picking mode gives A a checkmark and B
            // an empty icon; in editing mode both show the disclosure indicator.
            var accessoryImage: Drawable
            if (isEditing) {
                accessoryImage = themeManager.disclosureIndicator()
            } else if (payee.primaryKey == currentPrimaryKey) {
                accessoryImage = themeManager.checkmarkIcon()
            } else {
                accessoryImage = themeManager.emptyIcon()
            }
            viewModel.accessoryImage = accessoryImage
            viewModel.deleteButtonVisibility = if (isEditing) View.VISIBLE else View.GONE
            // The handler captures this loop pass's payee and viewModel, so each row acts on its
            // own payee.
            viewModel.handler = object : MVPPayeeViewModel.Handler {
                override fun onClick() {
                    if (isEditing) {
                        view?.startPayeeActivity(payee.primaryKey)
                    } else {
                        // The rebuild after storing the key moves the checkmark to this row before
                        // the result is returned.
                        viewModel.accessoryImage = themeManager.checkmarkIcon()
                        currentPrimaryKey = payee.primaryKey
                        updateViewModels()
                        view?.finishWithResult(payee.primaryKey)
                    }
                }

                override fun onDeleteButtonClick() {
                    // Shows a sheet with the payee's name and a delete item; the callback ignores
                    // its arguments and deletes the payee whenever the sheet invokes it.
                    view!!.showDialog(
                        arrayOf(
                            ActionSheetDialogItem(3, payee.name, 0),
                            ActionSheetDialogItem(
                                2,
                                applicationContext.getString(R.string.DeleteShortButtonTitle),
                                1
                            )
                        )
                    ) { _, _ -> payeeLogic.deleteObject(payee) }
                }
            }
            viewModels.add(viewModel)
        }
        view?.showPayees(viewModels)
    }

    /**
     * The add button creates a payee from the current field text, and the text callback stores the
     * new text; both then rebuild so the list reflects the change.
     */
    private fun createSearchViewModel() {
        searchViewModel.addButtonClickHandler = object : MVPSearchAddViewModel.ButtonClickHandler {
            override fun onClick() {
                payeeLogic.createPayeeWithName(searchViewModel.fieldText)
                updateViewModels()
            }
        }
        searchViewModel.callback = object : MVPSearchAddViewModel.TextChangeCallback {
            override fun onTextChanged(text: String) {
                searchViewModel.fieldText = text
                updateViewModels()
            }
        }
    }

    /**
     * Keeps payees whose names contain the search text, comparing both in lower case in the
     * default locale; empty text keeps all. The add button stays hidden in editing mode.
     */
    private fun filterPayees() {
        filteredPayees.clear()
        if (isEditing) {
            searchViewModel.addButtonClickable = false
            searchViewModel.addButtonVisibility = View.GONE

            if (searchViewModel.fieldText.isEmpty()) {
                filteredPayees.addAll(payees)
            } else {
                for (payee in payees) {
                    if (payee.name.lowercase(Locale.getDefault())
                            .contains(searchViewModel.fieldText.lowercase(Locale.getDefault()))
                    ) {
                        filteredPayees.add(payee)
                    }
                }
            }
        } else {
            // Example: with text "jo" and payees John and Joan, both match and "Add jo" is
            // offered; with text "john", John matches exactly and the button is hidden.
            var canAddNewPayee = false
            if (searchViewModel.fieldText.isEmpty()) {
                canAddNewPayee = false
                filteredPayees.addAll(payees)
            } else {
                canAddNewPayee = true

                for (payee in payees) {
                    if (payee.name.lowercase(Locale.getDefault())
                            .contains(searchViewModel.fieldText.lowercase(Locale.getDefault()))
                    ) {
                        filteredPayees.add(payee)
                        if (payee.name.lowercase(Locale.getDefault()) == searchViewModel.fieldText.lowercase(
                                Locale.getDefault()
                            )
                        ) {
                            canAddNewPayee = false
                        }
                    }
                }
            }

            if (canAddNewPayee) {
                // The label joins the Add title, a space and the field text exactly as typed.
                searchViewModel.addButtonText = applicationContext.getString(R.string.AddButtonTitle) + " " + searchViewModel.fieldText
                searchViewModel.addButtonClickable = true
                searchViewModel.addButtonVisibility = View.VISIBLE
            } else {
                searchViewModel.addButtonClickable = false
                searchViewModel.addButtonVisibility = View.GONE
            }
        }
    }
}

/*
 * Builds the picker rows for every known transaction type, minus those listed as excluded in the
 * screen's input, and hands them to the view. The excluded list is read once at construction.
 * viewIsReady sets the title and back button and then builds the rows. Tapping a row sends that
 * type's primary key back through setResultAndFinish, while the back button closes without a
 * result.
 */
package com.jaltenia.moneyproandroid.ui.transactionTypeListActivity

import android.content.Context
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

open class TransactionTypeListActivityPresenter(
    source: IMVPDataSource,
    logger: ILogger,
    @param:ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager,
    private val iconManager: MPIconManager
) : MVPBasePresenter<TransactionTypeListActivityContract.View>(
    source,
    logger
), TransactionTypeListActivityContract.Presenter {
    /**
     * Field-injected, so it must be set before viewIsReady runs, because initViewModels reads it.
     */
    @Inject
    lateinit var transactionTypeLogic: MPTransactionTypeLogic
    private val viewModels = ArrayList<MVPBaseCellViewModel>()
    private var excludedTypes: List<*>? = null

    init {
        // as? yields null when the parameter is missing or is not a List, and null is later
        // treated as an empty list, so nothing is excluded.
        this.excludedTypes = source.getSerializable(PARAM_EXCLUDED_TYPES) as? List<*>
    }

    public override fun viewIsReady() {
        super.viewIsReady()
        val view = view
        if (view != null) {
            val title = applicationContext.getString(R.string.TransactionTypeName)
            view.setTitle(title)
        }

        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE)
        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())
        this.view?.setActionBarViewModel(actionBarViewModel)

        initViewModels()
    }

    override fun onLeftBarButtonClick() {
        val view = view
        // Finishes without calling setResultAndFinish, so no result string is returned to the
        // caller.
        view?.finish()
    }

    private fun initViewModels() {
        // Clearing first keeps repeated viewIsReady calls from duplicating rows.
        viewModels.clear()

        val transactionTypes: IntArray =
            MPTransactionType.typesArray()!!

        for (transactionTypeIdentifier in transactionTypes) {
            val primaryKey: String? =
                MPTransactionType.primaryKeyForIdentifier(transactionTypeIdentifier)
            val transactionType: MPTransactionType? =
                transactionTypeLogic.getObject(primaryKey)

            // contains compares with equals, so an entry excludes a type only when it equals that
            // type's identifier value. The !! requires every identifier from typesArray to resolve
            // to a stored object.
            if (!(excludedTypes ?: emptyList<Any?>()).contains(transactionType!!.identifier)) {
                val categoryViewModel = MVPCategoryViewModel()
                categoryViewModel.setName(transactionType.name())
                categoryViewModel.setIcon(
                    transactionType.image(
                        themeManager,
                        iconManager
                    )
                )
                categoryViewModel.setLevel(MVPCategoryViewModel.Level.PARENT)

                // The list position skips excluded types, so use this item's own identifier
                categoryViewModel.setHandler { _ ->
                    val view = view
                    // Example: with types A, B, C and B excluded, the rows are A and C, and
                    // tapping row 1 returns the key for C.
                    view?.setResultAndFinish(MPTransactionType.primaryKeyForIdentifier(transactionTypeIdentifier))
                }

                viewModels.add(categoryViewModel)
            }
        }

        val view = view
        view?.initList(viewModels)
    }

    /**
     * Keys for the input parameter read in init and for the Intent extra the activity sets in
     * setResultAndFinish.
     */
    companion object {
        //Public static
        const val PARAM_EXCLUDED_TYPES = "TransactionTypeListActivityPresenter.ExcludedTypes"

        const val RESULT = "TransactionTypeListActivityPresenter.Result"
    }
}

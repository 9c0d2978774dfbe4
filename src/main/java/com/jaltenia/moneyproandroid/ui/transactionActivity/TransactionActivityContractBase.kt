/*
 * Defines the two-way contract of the transaction editing screen. The presenter receives user
 * events, activity results, focus changes and back presses, and drives the view through its
 * commands. The view opens pickers and other activities, shows dialogs and menus, controls the
 * calculator and soft keyboard, and reports changes to the list of cell view models. Answers to
 * dialogs come back through the callbacks passed in. Results from started activities come back
 * through handleOnActivityResult, matched by request code.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionTypeListViewModel

import java.util.ArrayList
import java.util.Date

interface TransactionActivityContractBase {

    /**
     * Generic over the view type so a narrower contract, such as TransactionActivityContract, can
     * bind the presenter to its own View; it is also a list presenter for MVPListViewAdapter.
     */
    interface Presenter<V> : MVPListViewAdapter.IMVPListPresenter<V> where V : View {
        fun replaceCategory(
            categoryForReplace: MPCategory?,
            replacementCategory: MPCategory
        )

        /**
         * Gets the results of activities the view started, matched by the request codes used in
         * this package, such as 1000, 1002, 1003 and 1012.
         */
        fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        /**
         * viewModelIndex is the position of the cell view model whose focus changed.
         */
        fun handleOnFocusViewChanged(hasFocus: Boolean, viewModelIndex: Int)

        fun handleOnCalculatorCurrencyButtonClick()

        fun handleOnBackPressed()
    }

    interface View : IMVPView {

        fun startLoading()

        fun stopLoading()

        fun startCameraActivity(photoUri: Uri?)

        fun startPictureViewerActivity(startPosition: Int, paths: Array<String>)

        /**
         * Passing null as the callback is allowed, and so is it for the other dialog methods whose
         * callback parameter is nullable.
         */
        fun showImageSourceDialog(callback: ActionSheetDialog.OnItemSelectListener?)

        fun showOnlineBankingDialog(
            isDuplicate: Boolean?,
            callback: ActionSheetDialog.OnItemSelectListener?
        )

        fun showError(messageId: Int)

        fun showErrorWithCode(errorCode: Int)

        fun showDeleteDialog(isForPlanned: Boolean, callback: ActionSheetDialog.OnItemSelectListener?)

        fun showErrorDialogWithSendLogs(errorCode: Int)

        fun showPlanTransactionDialog(callback: ActionSheetDialog.OnItemSelectListener?)

        /**
         * Each show or hide call for one panel also gets the current visibility of the other
         * panel, the category list or the type menu.
         */
        fun showTransactionTypeMenu(withAnimation: Boolean, isCategoryListVisible: Boolean)

        fun hideTransactionTypeMenu(withAnimation: Boolean, isCategoryListVisible: Boolean)

        fun showCategoryListView(
            withAnimation: Boolean,
            isTransactionTypeMenuVisible: Boolean
        )

        fun hideCategoryListView(withAnimation: Boolean, isTransactionTypeMenuVisible: Boolean)

        fun startSendEmailActivity(userData: String, attachments: ArrayList<Uri>)

        fun startCategoryListActivity(
            requestCode: Int,
            flowType: Int,
            categoryPrimaryKey: String?
        )

        /**
         * CashFlowModelHandler calls this with balanceType 0, 1 or 2, needDisableOBAccounts false,
         * and request codes 1000, 1002 and 1003.
         */
        fun startBalanceListActivity(
            balanceType: Int,
            needDisableOBAccounts: Boolean,
            cashFlowPrimaryKey: String?,
            requestCode: Int
        )

        /**
         * Both arguments may be null, as when nothing has been set yet.
         */
        fun startEndPeriodicityActivity(periodicity: MPPeriodicity?, date: Date?)

        fun startPeriodicityActivity(periodicity: MPPeriodicity?)

        fun startLibraryActivity()

        fun startClassTypeListActivity(classTypePrimaryKey: String?)

        fun startPayeeListActivity(payeePrimaryKey: String?)

        fun finishOrHideKeyboard()

        fun calculate()

        fun hideCalculator()

        fun hideSoftKeyboard()

        /**
         * Returns a flag that the presenter's back-press handling uses.
         */
        fun categoryListViewOnBackPressed(): Boolean

        /**
         * The result can be null as well as true or false, so callers must handle three outcomes.
         */
        fun calculatorKeyboardNoOperation(): Boolean?

        fun updateCategoryListView(model: MVPCategoryListViewModel?)

        fun updateTransactionTypeListView(model: MVPTransactionTypeListViewModel?)

        fun updateBankingView(model: MVPTextViewModel?)

        fun setSubCurrencyPKForCalculatorKeyboard(primaryKey: String?)

        /**
         * Unlike the other dialog methods, this callback cannot be null.
         */
        fun showHandleOnlineCategoryDialog(callback: ActionSheetDialog.OnItemSelectListener)

        fun showOnlineCategoryDialog(categoryName: String?)

        fun handlePaidClick(transaction: MPTransaction)

        fun hideNoCategorySplit(firstSplitIndex: Int)

        fun requestFocusWithCalculatorKeyboard(holderIndex: Int)

        fun requestFocusWithSoftKeyboard(holderIndex: Int)

        /**
         * The date and time pickers take the same arguments: the current value and an upper bound,
         * plus a callback that may be null.
         */
        fun showDatePickerDialogFragment(
            date: Date,
            maxDate: Date,
            callback: DatePickerDialog.OnDateSetListener?
        )

        fun showTimePickerDialogFragment(
            date: Date,
            maxDate: Date,
            callback: TimePickerDialog.OnTimeSetListener?
        )

        fun clearFocus()

        fun dismiss(date: Date?, isEditing: Boolean)

        /**
         * Post and notify methods come in matching pairs; every post variant takes a non-null list
         * except postItemsChanged, and every notify variant takes a nullable one except
         * notifyItemsChanged.
         */
        fun postItemChanged(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int)

        fun postItemInserted(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int)

        fun postItemRemoved(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int)

        fun postItemsChanged(viewModels: ArrayList<MVPBaseCellViewModel>?)

        /**
         * startPosition and count mark the block of rows inserted or removed, as in the range pair
         * below.
         */
        fun postItemRangeInserted(
            viewModels: ArrayList<MVPBaseCellViewModel>,
            startPosition: Int,
            count: Int
        )

        fun postItemRangeRemoved(
            viewModels: ArrayList<MVPBaseCellViewModel>,
            startPosition: Int,
            count: Int
        )

        /**
         * This overload takes only a row index and no list, for updating a single row in place.
         */
        fun postItemChanged(index: Int)

        fun notifyItemChanged(viewModels: ArrayList<MVPBaseCellViewModel>?, position: Int)

        fun notifyItemInserted(
            viewModels: ArrayList<MVPBaseCellViewModel>?,
            position: Int
        )

        fun notifyItemRemoved(viewModels: ArrayList<MVPBaseCellViewModel>?, position: Int)

        fun notifyItemsChanged(viewModels: ArrayList<MVPBaseCellViewModel>)

        fun notifyItemRangeInserted(
            viewModels: ArrayList<MVPBaseCellViewModel>?,
            startPosition: Int,
            count: Int
        )

        fun notifyItemRangeRemoved(
            viewModels: ArrayList<MVPBaseCellViewModel>?,
            startPosition: Int,
            count: Int
        )
    }
}

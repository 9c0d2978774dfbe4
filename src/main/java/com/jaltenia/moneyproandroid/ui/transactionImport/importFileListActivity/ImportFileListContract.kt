/*
 * Defines the contract between the import file list screen and its presenter. View holds the
 * display states, dialogs and navigation that the presenter can trigger. Presenter is a list
 * presenter that also supplies the row view models and holder types.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter

interface ImportFileListContract {

    interface View : IMVPView {
        fun showProgressBar()
        fun showInfo(info: String)
        fun startInfoActivity()
        fun showFiles(viewModels: ArrayList<MVPBaseCellViewModel>)
        fun startImportTransactionListActivity()
        fun startChooseColumnActivity()
        fun showErrorDialog()
        fun showDialog(items: Array<ActionSheetDialogItem>, actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener)
    }

    interface Presenter : MVPListViewAdapter.IMVPListPresenter<View>
}

package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.os.Handler
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryListViewModel

abstract class TransactionActivityBasePresenter<V : TransactionActivityContract.View> : MVPBasePresenter<V>(), TransactionActivityContractBase.Presenter<V> {

    private val mViewModels = ArrayList<MVPBaseCellViewModel>()
    private val categoryListViewModel = MVPCategoryListViewModel()
    private val indexesOfDeletedAttachments = ArrayList<Int>()
    private val mHandler = Handler()
    private var isTransactionTypeMenuVisible = false
    private var isCategoryListVisible = false

    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()

        transaction().updateSum()
        view?.calculate()

        // Removal goes by position in allAttachments(), so the stored indexes must match that
        // list's order.
        for ((index, attachment) in transaction().allAttachments().withIndex()) {
            if (indexesOfDeletedAttachments.contains(index)) {
                transaction().removeAttachment(attachment)
            }
        }

        // Temporary attachments are saved only when neither the type menu nor the category list is
        // open.
        if (isTransactionTypeMenuVisible) {
            changeTransactionTypeListVisibility(false, true)
            updateTitle()
        } else if (isCategoryListVisible) {
            categoryListViewModel.isEditing = !categoryListViewModel.isEditing
            view?.updateCategoryListView(categoryListViewModel)
            updateTitle()
        } else {
            transaction().saveTempAttachments()
        }
    }

    override fun handleOnFocusViewChanged(hasFocus: Boolean, viewModelIndex: Int) {
        // Split rows are rebuilt from their split transaction once they lose focus
        if (mViewModels[viewModelIndex].type == 7) {
            // Split rows are taken to sit in one run starting at firstSplitIndex(), so the row
            // offset is also the index into splitTransactions.
            val index = viewModelIndex - firstSplitIndex()

            if (!hasFocus) {
                val viewModel = configureSplitViewModel(transaction().splitTransactions[index])
                mViewModels[viewModelIndex] = viewModel
                // The adapter is notified 200 ms later through the handler, not inside this focus
                // callback.
                mHandler.postDelayed({ view?.notifyItemChanged(mViewModels, viewModelIndex) }, 200)
            }
        }
    }
}

/*
 * Defines what the transaction type picker screen and its presenter expect of each other: the view
 * shows a list of cells and returns a chosen string result.
 */
package com.jaltenia.moneyproandroid.ui.transactionTypeListActivity

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

interface TransactionTypeListActivityContract {
    interface View : IMVPView {
        fun setResultAndFinish(result: String)
        fun initList(viewModels: List<MVPBaseCellViewModel>)
    }

    interface Presenter : IMVPPresenter<View> {
        override fun onLeftBarButtonClick()
    }
}

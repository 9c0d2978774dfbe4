/*
 * Defines the contract between the category list screen and its presenter: the view receives rows
 * through initList and returns a string list through setResultAndFinish.
 */
package com.jaltenia.moneyproandroid.ui.categoryListActivity

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

interface CategoryListActivityContract {
    interface View : IMVPView {
        fun setResultAndFinish(result: ArrayList<String>)
        fun initList(viewModels: List<MVPBaseCellViewModel>)
    }

    interface Presenter : IMVPPresenter<View> {

    }
}

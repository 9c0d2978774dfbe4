/*
 * Drives the request screen: it supplies no list cell view models and no holders, so its list
 * content is empty, and once the view is ready it registers handlers on both buttons.
 */
package com.jaltenia.moneyproandroid.ui.salesAndPromotionsRequestActivity

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter

class SalesAndPromotionsRequestPresenter(source: IMVPDataSource, logger: ILogger) : MVPBasePresenter<SalesAndPromotionsRequestContract.View>(source, logger), SalesAndPromotionsRequestContract.Presenter {

  override fun configureViewModels() = arrayListOf<MVPBaseCellViewModel>()
  override fun configureHolders() = hashMapOf<Int, MVPListViewAdapter.MVPHolderInstance>()

  /**
   * Calls the base implementation first, then uses getView()?. so nothing is registered when
   * getView() returns null.
   */
  override fun viewIsReady() {
    super.viewIsReady()
    getView()?.configureAcceptButtonOnClickListener { TODO("Not yet implemented") }
    getView()?.configureDeclineButtonOnClickListener { TODO("Not yet implemented") }
  }

}

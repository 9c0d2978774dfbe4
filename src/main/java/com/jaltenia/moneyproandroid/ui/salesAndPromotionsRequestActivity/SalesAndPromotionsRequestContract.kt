/*
 * Pairs a list presenter bound to this View with a View that exposes two hooks, so the presenter
 * supplies the handlers for the accept and decline buttons.
 */
package com.jaltenia.moneyproandroid.ui.salesAndPromotionsRequestActivity

import com.jaltenia.moneyproandroid.mvp.IMVPView
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter

interface SalesAndPromotionsRequestContract {

  interface Presenter : MVPListViewAdapter.IMVPListPresenter<View> {

  }

  interface View : IMVPView {
    fun configureAcceptButtonOnClickListener(listener: android.view.View.OnClickListener)
    fun configureDeclineButtonOnClickListener(listener: android.view.View.OnClickListener)
  }

}

/*
 * Builds the presenter for the sales-and-promotions request screen, pairing each data source
 * passed to create with the logger that injection supplies through the constructor.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter
import com.jaltenia.moneyproandroid.ui.salesAndPromotionsRequestActivity.SalesAndPromotionsRequestPresenter

import javax.inject.Inject

class SalesAndPromotionsRequestPresenterFactory
  @Inject
  constructor(
  private val logger: ILogger) : PresenterFactory {

  override fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T =
    SalesAndPromotionsRequestPresenter(source, logger) as T
}

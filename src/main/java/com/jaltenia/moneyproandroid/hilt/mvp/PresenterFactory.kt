/*
 * Contract for building a presenter of a caller-chosen type from a data source.
 */
package com.jaltenia.moneyproandroid.hilt.mvp

import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.IMVPPresenter

interface PresenterFactory {
    fun <T : IMVPPresenter<*>> create(source: IMVPDataSource): T
}

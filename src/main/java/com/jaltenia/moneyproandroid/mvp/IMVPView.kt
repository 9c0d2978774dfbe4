/*
 * What an activity offers its presenter: finishing with or without a result, a title, a progress
 * display and action bar setup.
 */
package com.jaltenia.moneyproandroid.mvp

import android.content.Intent

import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarViewModel

interface IMVPView {
    fun finish(resultCode: Int, data: Intent)

    fun finish()

    fun setTitle(title: String)

    fun showProgressDialog()

    fun hideProgressDialog()

    fun setActionBarViewModel(model: MVPActionBarViewModel)
}
